/*
 * Drives the app in one polling loop, as the host would. Each pass either grants a pending VPN
 * permission request or builds the next requested activity, then handles one started service and
 * idles the main looper. It then takes the next started activity. The permission request arrives
 * like any started activity and is recognised by matching VpnService.prepare. The run ends when a
 * screen is built while the VPN is active, or after 180 s.
 */
package com.renratia.alltipsyug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/**
 * The README's start run, not a test: Robolectric creates MyApplication from the manifest, and
 * this run starts the stub server and the launcher activity, then does the host's part that
 * Android does and Robolectric does not. It starts each activity the app asks for, binds and
 * starts OpenVPNService when asked, and grants the VPN permission. It prints each screen until the
 * first tip screen is up after the VPN connected.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        ServiceController<OpenVPNService> vpn = Robolectric.buildService(OpenVPNService.class).create();
        // Binding is wired before launch, so the app's bindService gets this service at once.
        host.setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), vpn.get().onBind(null));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long end = System.currentTimeMillis() + 180_000;
        while (System.currentTimeMillis() < end) {
            // The prepare intent has no component, so it is matched by filterEquals before the
            // component branch.
            if (next != null && next.filterEquals(VpnService.prepare(app))) {
                System.out.println("host: VPN permission granted");
                // The grant goes to the static screen instance, since the request intent does not
                // name its activity.
                shadowOf(pppggg_Connect.instance).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next != null && next.getComponent() != null) {
                // Each requested screen is built with its own intent, so extras such as exit reach
                // it.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                System.out.println("screen: " + screen.getSimpleName() + texts(activity.findViewById(android.R.id.content)));
                // The first screen built while the VPN is active ends the run; usually this is the
                // first tip screen.
                if (VpnStatus.isVPNActive()) {
                    return;
                }
            } else if (next != null) {
                System.out.println("host: no activity for " + next);
            }
            Intent service = host.getNextStartedService();
            // The START_SERVICE action is only reported, since binding was set up at the start.
            // Any other intent runs a start command.
            if (service != null && "de.blinkt.openvpn.START_SERVICE".equals(service.getAction())) {
                System.out.println("host: OpenVPNService bound");
            } else if (service != null) {
                System.out.println("host: OpenVPNService started");
                vpn.withIntent(service).startCommand(0, 1);
            }
            // Idling runs the posted callbacks, which may start the next activity or service.
            shadowOf(Looper.getMainLooper()).idle();
            next = host.getNextStartedActivity();
            if (next == null) {
                // Sleeps only when nothing is queued, so chains of screens move without delay.
                Thread.sleep(50);
            }
        }
        System.out.println("no tip screen within 180 s");
    }

    /**
     * Walks the view tree depth first and brackets each TextView's text. Buttons extend TextView,
     * so their labels are included too.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
