// Stand-in for the request queue of an Android networking library, which is not served here; OkHttp does the work.
package com.androidnetworking.common;

import java.io.File;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import com.androidnetworking.interfaces.DownloadProgressListener;

/**
 * One request, made by a builder: PostRequestBuilder for a POST of a JSON body, DownloadBuilder
 * for a download of a URL into a folder. ANRequestQueue runs it and calls its listener on the main
 * thread.
 */
public class ANRequest<T> {
    public final String url;
    public final String dirPath;
    public final String body;
    public final OkHttpClient client;
    public final Object tag;
    // The answer's type: 3 is a JSON array.
    public int responseType;
    public Listener<JSONArray> jsonArrayListener;
    public DownloadProgressListener downloadProgressListener;
    public Listener<File> downloadListener;

    public interface Listener<R> {
        void onResponse(R response);

        void onError(Exception error);
    }

    public ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = null;
        this.body = builder.body;
        this.client = new OkHttpClient();
        this.tag = builder.tag;
    }

    public ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.body = null;
        this.client = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        this.tag = builder.tag;
    }

    public static class PostRequestBuilder<T> {
        public final String url;
        public int priority;
        public Object tag;
        public String body;

        public PostRequestBuilder(String url) {
            this.url = url;
        }
    }

    public static class DownloadBuilder<T> {
        public final String url;
        public final String dirPath;
        public int priority;
        public Object tag;
        public OkHttpClient okHttpClient;

        public DownloadBuilder(String url, String dirPath) {
            this.url = url;
            this.dirPath = dirPath;
        }
    }
}
