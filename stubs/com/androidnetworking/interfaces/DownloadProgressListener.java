// Stand-in for the request queue of an Android networking library, which is not served here; OkHttp does the work.
package com.androidnetworking.interfaces;

import android.util.Log;

/**
 * The download's progress listener.
 */
public class DownloadProgressListener {
    public void onProgress(long bytesDownloaded, long totalBytes) {
        Log.d("download", bytesDownloaded + " of " + totalBytes + " bytes");
    }
}
