// Stand-in for the request queue of an Android networking library, which is not served here; OkHttp does the work.
package j1;

import android.util.Log;

/**
 * The download's progress listener.
 */
public class a0_2 {
    public void a(long bytesDownloaded, long totalBytes) {
        Log.d("download", bytesDownloaded + " of " + totalBytes + " bytes");
    }
}
