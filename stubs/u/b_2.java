// Stand-in for the request queue of an Android networking library, which is not served here; OkHttp does the work.
package u;

import java.io.File;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

/**
 * One request, made by a builder: e_2 for a POST of a JSON body, d for a download of a URL into a
 * folder. z.a_2 runs it and calls its listener on the main thread.
 */
public class b_2<T> {
    public final String url;
    public final String dirPath;
    public final String body;
    public final OkHttpClient client;
    public final Object tag;
    // The answer's type: 3 is a JSON array.
    public int g;
    public Listener<JSONArray> u_3;
    public j1.a0_2 v_3;
    public Listener<File> w;

    public interface Listener<R> {
        void onResponse(R response);

        void onError(Exception error);
    }

    public b_2(e_2 builder) {
        this.url = builder.url;
        this.dirPath = null;
        this.body = builder.e;
        this.client = new OkHttpClient();
        this.tag = builder.d;
    }

    public b_2(d builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.body = null;
        this.client = builder.i != null ? builder.i : new OkHttpClient();
        this.tag = builder.c;
    }

    public static class e_2<T> {
        public final String url;
        public int a;
        public Object d;
        public String e;

        public e_2(String url) {
            this.url = url;
        }
    }

    public static class d<T> {
        public final String url;
        public final String dirPath;
        public int a;
        public Object c;
        public OkHttpClient i;

        public d(String url, String dirPath) {
            this.url = url;
            this.dirPath = dirPath;
        }
    }
}
