// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Started with a profile by k5.n_2, it reports connected when the profile's remote host and port
 * accept a TCP connection, and not connected otherwise. A later start replaces the connection.
 */
public class OpenVPNService extends VpnService {
    public d q;

    public static class c_2 extends Binder {
        public final OpenVPNService this$0;

        public c_2(OpenVPNService service) {
            this.this$0 = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        g_2.context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new c_2(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final i5.b_2 profile = k5.l_2.d(this).a.get(intent.getStringExtra(k5.n_2.PROFILE_UUID));
        final d connection = new d();
        this.q = connection;
        g_2.v("CONNECTING", "", 0, k5.d.LEVEL_START);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean up;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(profile.remoteHost, profile.remotePort), 5000);
                up = true;
            } catch (Exception e) {
                up = false;
            }
            final boolean connected = up;
            main.post(() -> {
                if (this.q == connection && !connection.stopped) {
                    g_2.v(connected ? "CONNECTED" : "NOPROCESS", profile.b, 0, connected ? k5.d.LEVEL_CONNECTED : k5.d.LEVEL_NOTCONNECTED);
                }
            });
        }).start();
        return START_NOT_STICKY;
    }
}
