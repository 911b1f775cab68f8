/*
 * Robolectric tests of the VPN screen pppggg_Connect and its helpers, run against the local stub
 * server. openScreen binds a live OpenVPNService and opens the screen. On its own, the screen
 * stores the server list, looks up countries and asks for VPN permission. grantVpn and
 * startService play the part of the Android host. The tests share the screen's static state, so
 * every test ends by cancelling the switch timer.
 */
package com.renratia.alltipsyug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.VpnService;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import app.vpn.AppUtils;
import app.vpn.ServerDatabase;
import app.vpn.ServerInfo;

import com.renratia.alltipsyug.Vp_Utils.ConfigHelper;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<OpenVPNService> vpn;

    /**
     * Without this, a switch timer from one test could fire during the next, since
     * pppggg_Connect.instance is static.
     */
    @After
    public void stopSwitchTimer() {
        if (pppggg_Connect.instance != null && pppggg_Connect.instance.switchTask != null) {
            pppggg_Connect.instance.switchTask.cancel(true);
        }
    }

    /**
     * Polls every 20 ms for up to 30 s. Each pass idles the main looper so that callbacks posted
     * to it, such as the download listeners, can run. Fails with "timed out" after that.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The VPN screen as the launcher opens it, with the host's binding in place. */
    private pppggg_Connect openScreen() throws Exception {
        // Stops any earlier screen's timer before a new screen takes over the static instance.
        stopSwitchTimer();
        StubServer.start();
        vpn = Robolectric.buildService(OpenVPNService.class).create();
        // Makes the app's bindService to OpenVPNService receive this service's binder, as Android
        // would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), vpn.get().onBind(null));
        // setup() runs create, start and resume, so the screen begins its own download at once.
        return Robolectric.buildActivity(pppggg_Connect.class).setup().get();
    }

    /** Waits until the screen asks for VPN permission, and grants it as the system would. */
    private void grantVpn(pppggg_Connect screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The request must match VpnService.prepare's intent; RESULT_OK is then delivered as the
        // system's grant would be.
        assertTrue(ask.filterEquals(VpnService.prepare(app)));
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
    }

    /** Starts OpenVPNService as the host does for the app's startService. */
    private void startService() {
        // Drains every started service but runs only those carrying a profile UUID; all other
        // intents are dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.hasExtra(VPNLaunchHelper.PROFILE_UUID)) {
                vpn.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Lets the screen's own first start pass, then starts the VPN on this stored server. */
    private ServerInfo restartOn(pppggg_Connect screen, String ip) throws Exception {
        // The first grant and cancel clear the screen's own automatic start, so the VPN then runs
        // only on the chosen server.
        grantVpn(screen);
        screen.switchTask.cancel(true);
        // Clearing first leaves startService only the intent from this startVpn call.
        shadowOf(app).clearStartedServices();
        ServerInfo server = stored(ip);
        screen.startVpn(server);
        grantVpn(screen);
        startService();
        return server;
    }

    private ServerInfo stored(String ip) {
        // Expects the ip to be stored; with no row, moveToFirst fails and readServer throws on the
        // empty cursor.
        Cursor cursor = pppggg_Connect.dbHelper.getReadableDatabase().query("servers", null, "ip=?", new String[]{ip}, null, null, null);
        cursor.moveToFirst();
        ServerInfo server = pppggg_Connect.dbHelper.readServer(cursor);
        cursor.close();
        return server;
    }

    @Test
    public void listDownloadStoresLooksUpAndStartsVpn() throws Exception {
        // Country names come back in the device language, so French shows that the look-up answer
        // replaced the CSV name ("Japon"). The other-country server keeps its CSV name ("Korea
        // Republic of").
        Locale.setDefault(Locale.FRENCH);
        try {
            pppggg_Connect screen = openScreen();
            waitFor(() -> screen.currentServer != null);
            assertEquals("Japon", stored("203.0.113.11").countryLong);
            assertEquals("Korea Republic of", stored("198.51.100.20").countryLong);
            assertEquals(screen.currentServer.configData, stored(screen.currentServer.ip).configData);
            grantVpn(screen);
            assertTrue(pppggg_Connect.loadingDialog.isShowing());
        } finally {
            // Restored even on failure, so later tests see the US locale.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void randomServerExcludingNeverGivesThatIp() {
        ServerDatabase db = new ServerDatabase(app);
        for (String ip : new String[]{"10.0.0.1", "10.0.0.2"}) {
            ContentValues values = new ContentValues();
            values.put("ip", ip);
            values.put("countryLong", "Japan");
            db.getWritableDatabase().insert("servers", null, values);
        }
        // With two rows and one excluded, all 20 random draws must give the other ip.
        for (int i = 0; i < 20; i++) {
            assertEquals("10.0.0.2", db.getRandomServerExcluding("Japan", "10.0.0.1").ip);
        }
        db.getWritableDatabase().delete("servers", "ip=?", new String[]{"10.0.0.2"});
        // Once only the excluded row is left, the result is null rather than that row.
        assertNull(db.getRandomServerExcluding("Japan", "10.0.0.1"));
        db.close();
    }

    private pppggg_Connect startConnection(String config) throws Exception {
        pppggg_Connect screen = openScreen();
        screen.currentServer = new ServerInfo();
        screen.currentServer.hostName = "test";
        // NO_WRAP keeps the Base64 config on a single line.
        screen.currentServer.configData = Base64.encodeToString(config.getBytes(), Base64.NO_WRAP);
        shadowOf(app).clearStartedServices();
        screen.startConnection();
        return screen;
    }

    @Test
    public void startConnectionRegistersProfileAndStartsService() throws Exception {
        // A config with client and remote lines should register the profile under its UUID string,
        // start the service with that UUID and set connectedServer.
        pppggg_Connect screen = startConnection("client\nremote 127.0.0.1 8766\n");
        assertEquals(screen.profile, ProfileManager.getInstance(app).profiles.get(screen.profile.uuid.toString()));
        assertEquals(screen.profile.uuid.toString(), shadowOf(app).getNextStartedService().getStringExtra(VPNLaunchHelper.PROFILE_UUID));
        assertEquals(screen.currentServer, pppggg_Connect.connectedServer);

        ConfigHelper.saveString(app, "vpn_username", "alice");
        ConfigHelper.saveString(app, "vpn_password", "secret");
        // With the marker line, the profile takes the username and password saved in ConfigHelper.
        screen = startConnection("# rahasia_joss\nremote 127.0.0.1 8766\n");
        assertEquals("alice", screen.profile.username);
        assertEquals("secret", screen.profile.password);

        // A config with no remote line fails: the error toast shows and the loading dialog closes.
        startConnection("client\n");
        assertEquals(app.getString(R.string.error_starting_profile), ShadowToast.getTextOfLatestToast());
        assertFalse(pppggg_Connect.loadingDialog.isShowing());
    }

    @Test
    public void connectTapOnScreenRecreatedAfterConnectionShowsError() throws Exception {
        pppggg_Connect screen = openScreen();
        waitFor(() -> screen.currentServer != null);
        // Mimics a screen recreated after a connection: the static connectedServer is set and
        // currentServer is null.
        pppggg_Connect.connectedServer = screen.currentServer;
        screen.currentServer = null;
        screen.findViewById(R.id.connect).performClick();
        grantVpn(screen);
        assertEquals(app.getString(R.string.error_starting_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverThatDoesNotConnectIsDemotedAndAnotherStarted() throws Exception {
        pppggg_Connect screen = openScreen();
        // A one-second switch period lets the timer fire quickly on a server that never connects.
        AppUtils.getPrefs(app).edit().putInt("automaticSwitchingSeconds", 1).commit();
        ServerInfo down = restartOn(screen, "203.0.113.11");
        // The screen has moved on when currentServer's ip changes. The old server is then demoted
        // to quality 0, and the replacement is from the same country and asks for permission
        // again.
        waitFor(() -> !screen.currentServer.ip.equals(down.ip));
        assertEquals(0, stored(down.ip).quality);
        assertEquals("Japan", screen.currentServer.countryLong);
        assertTrue(shadowOf(screen).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void connectedBroadcastCancelsSwitchAndOpensFirstTipScreen() throws Exception {
        pppggg_Connect screen = openScreen();
        restartOn(screen, "203.0.113.10");
        // cancelled is set by the status receiver on the connected broadcast.
        waitFor(() -> screen.cancelled);
        assertTrue(screen.switchTask.isCancelled());
        assertFalse(pppggg_Connect.loadingDialog.isShowing());
        // isFirstTime was never set and privacyScreenStatus is on, so the privacy screen opens
        // first.
        TipScreensTest.assertOpens(pppggg_Privacy_button.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void activeCheckAndAccountFetchReadTheCache() {
        Activity screen = TipScreensTest.open(pppggg_Privacy.class);
        int now = (int) (System.currentTimeMillis() / 1000L);
        String hwid = Settings.Secure.getString(screen.getContentResolver(), "android_id");
        String active = "https://config.vpnhost.example/owner/aktif-vpn-v1.txt?hwid=" + hwid;
        // A fresh last_get_ time with a konten_get_ value lets the task read cached content
        // instead of the network.
        ConfigHelper.saveInt(screen, "last_get_" + active, now);
        ConfigHelper.saveString(screen, "konten_get_" + active, "000\n");
        new ConfigHelper.ActiveCheckTask(screen).doInBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("App is NOT Active!", ShadowToast.getTextOfLatestToast());

        String account = "P45FGH" + Base64.encodeToString("alice|p4xXsecret^s4tW".getBytes(), Base64.NO_WRAP);
        // Caches three seconds of timestamped URLs, so the task still hits the cache if the clock
        // ticks during the test.
        for (int t = now; t < now + 3; t++) {
            String url = "https://config.vpnhost.example/owner/vpn1_account.php?t=" + t;
            ConfigHelper.saveInt(screen, "last_get_" + url, now);
            ConfigHelper.saveString(screen, "konten_get_" + url, account);
        }
        new ConfigHelper.AccountFetchTask(screen).doInBackground();
        assertEquals("alice", ConfigHelper.loadString(screen, "vpn_username"));
        assertEquals("secret", ConfigHelper.loadString(screen, "vpn_password"));
    }

    @Test
    public void backOpensExitScreenWithExitExtra() throws Exception {
        pppggg_Connect screen = openScreen();
        screen.onBackPressed();
        Intent exit = shadowOf(screen).getNextStartedActivity();
        TipScreensTest.assertOpens(pppggg_Exit.class, exit);
        // Back goes to the exit screen with the exit extra set and finishes the VPN screen.
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue(screen.isFinishing());
    }
}
