// Stand-in for the request queue of an Android networking library, which is not served here; OkHttp does the work.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

import com.androidnetworking.common.ANRequest;

/**
 * The request queue: each request runs on a thread of its own, and its listener is called on the
 * main thread.
 */
public class ANRequestQueue {
    private static ANRequestQueue queue;

    public static ANRequestQueue getInstance() {
        if (queue == null) {
            queue = new ANRequestQueue();
        }
        return queue;
    }

    /**
     * A new thread is started for each request here and priority plays no part, unlike the
     * library, which runs requests on its executor pool ordered by priority.
     */
    public void addRequest(final ANRequest request) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (request.dirPath != null) {
                    File file = download(request, main);
                    main.post(() -> request.downloadListener.onResponse(file));
                } else {
                    JSONArray answer = post(request);
                    main.post(() -> request.jsonArrayListener.onResponse(answer));
                }
            } catch (Exception e) {
                main.post(() -> (request.dirPath != null ? request.downloadListener : request.jsonArrayListener).onError(e));
            }
        }).start();
    }

    private static File download(final ANRequest request, Handler main) throws IOException {
        Request get = new Request.Builder().url(request.url).tag(request.tag).build();
        try (Response response = request.client.newCall(get).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            // The file is named after the URL's last path segment, where the library uses the file
            // name given to its download builder.
            File file = new File(request.dirPath, get.url().pathSegments().get(get.url().pathSize() - 1));
            final long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long sofar = done;
                    if (request.downloadProgressListener != null) {
                        main.post(() -> request.downloadProgressListener.onProgress(sofar, total));
                    }
                }
            }
            return file;
        }
    }

    private static JSONArray post(ANRequest request) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.body);
        Request httpPost = new Request.Builder().url(request.url).tag(request.tag).post(body).build();
        try (Response response = request.client.newCall(httpPost).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            return new JSONArray(response.body().string());
        }
    }
}
