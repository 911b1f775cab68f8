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

import de.blinkt.openvpn.VpnProfile;

/**
 * Started with a profile by VPNLaunchHelper, it reports connected when the profile's remote host
 * and port accept a TCP connection, and not connected otherwise. A later start replaces the
 * connection.
 */
public class OpenVPNService extends VpnService {
    public OpenVPNManagement management;

    public static class LocalBinder extends Binder {
        private final OpenVPNService service;

        public LocalBinder(OpenVPNService service) {
            this.service = service;
        }

        public OpenVPNService getService() {
            return service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VpnStatus.context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final VpnProfile profile = ProfileManager.getInstance(this).profiles.get(intent.getStringExtra(VPNLaunchHelper.PROFILE_UUID));
        final OpenVPNManagement connection = new OpenVPNManagement();
        this.management = connection;
        VpnStatus.updateStateString("CONNECTING", "", 0, ConnectionStatus.LEVEL_START);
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
                if (this.management == connection && !connection.stopped) {
                    VpnStatus.updateStateString(connected ? "CONNECTED" : "NOPROCESS", profile.name, 0, connected ? ConnectionStatus.LEVEL_CONNECTED : ConnectionStatus.LEVEL_NOTCONNECTED);
                }
            });
        }).start();
        return START_NOT_STICKY;
    }
}
