/*
 * Runs the VPN connect screen. On create it shows a blocking loading dialog and queues a download
 * of the server list, and the connect button asks for VPN permission under request code 70. A
 * granted result leads to startConnection. That method turns the current server's Base64 OpenVPN
 * config into a registered profile, starts AutoSwitchTask as a timeout and launches OpenVPN. If
 * the timer ends without being cancelled, the server's quality is set to 0 and another server is
 * started through startVpn. State is shared through static fields, so onCreate must run before the
 * static helpers. The OpenVPN service is bound on resume and unbound on pause.
 */
package com.renratia.alltipsyug.Vp_Utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.R;
import com.renratia.alltipsyug.pppggg_Exit;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNManagement;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import installer.AppInstaller;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.vpn.AppUtils;
import app.vpn.ServerDatabase;
import app.vpn.ServerImportTask;
import app.vpn.ServerInfo;
import app.vpn.ServerListLoader;
import app.vpn.VpnStatusReceiver;

public class pppggg_Connect
extends AppCompatActivity {
    /**
     * Set and cleared by serviceConnection. disconnectVpn uses its management object to stop the
     * tunnel and does nothing while it is null.
     */
    public static OpenVPNService vpnService;
    public static ServerDatabase dbHelper;
    /**
     * Set in onCreate. queryIpInfo, startVpn, the connect button and AutoSwitchTask use it instead
     * of their own reference.
     */
    public static pppggg_Connect instance;
    /**
     * Holds the server a connection was last started for. startConnection sets it; switchServer
     * clears it, and queryIpInfo clears it when no VPN is active. isVpnConnected compares against
     * it.
     */
    public static ServerInfo connectedServer;
    /**
     * A single dialog shared by all instances, built and shown in onCreate. It is non-cancelable,
     * so only explicit dismiss calls close it.
     */
    public static Dialog loadingDialog;
    /**
     * The server being connected. switchServer and AutoSwitchTask read its country and ip
     * directly, so it must be set before a switch.
     */
    public ServerInfo currentServer = null;
    public ServerInfo nextServer;
    public VpnProfile profile;
    public VpnStatusReceiver receiver;
    public AutoSwitchTask switchTask;
    /**
     * True only when the last bindService call returned true, so onPause unbinds at most once per
     * bind.
     */
    public boolean bound = false;
    /**
     * Raised only around the disconnect in onActivityResult. While it is set, switchServer returns
     * early and AutoSwitchTask does not start a new server.
     */
    public boolean switching = false;
    public boolean reconnecting = false;
    /**
     * Reset to false by switchServer. AutoSwitchTask.onPostExecute does nothing while it is true.
     */
    public boolean cancelled = false;
    public ServiceConnection serviceConnection = new ServiceConnection(){

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to OpenVPNService.LocalBinder to reach the service object bound
            // in onResume.
            vpnService = ((OpenVPNService.LocalBinder)service).getService();
            ConfigHelper.setConnected(pppggg_Connect.this.getApplicationContext(), true);
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            vpnService = null;
            ConfigHelper.setConnected(pppggg_Connect.this.getApplicationContext(), false);
        }
    };

    /**
     * Uses the static instance, not the parameter, for the tasks and the database, so onCreate
     * must have run first. Only servers of country AdConfig.vpnCountry are sent, best quality
     * first. When it is null the request body is an empty JSON array.
     */
    public static void queryIpInfo(pppggg_Connect activity) {
        // Both tasks run in the background and finish independently of the request queued below.
        new ConfigHelper.ActiveCheckTask(instance).execute(new Void[0]);
        new ConfigHelper.AccountFetchTask(instance).execute(new Void[0]);
        ServerDatabase serverDatabase = new ServerDatabase(instance);
        // Clearing the connected server when no tunnel is up makes isVpnConnected return false
        // afterwards.
        if (!VpnStatus.isVPNActive()) {
            connectedServer = null;
        }
        String c = AdConfig.vpnCountry;
        ArrayList<ServerInfo> countryServers = new ArrayList<ServerInfo>();
        if (c != null) {
            SQLiteDatabase db = serverDatabase.getWritableDatabase();
            // Fetches whole rows for the country, highest quality first; readServer turns each row
            // into a ServerInfo.
            Cursor cursor = db.query("servers", null, "countryShort=?", new String[]{c}, null, null, "quality DESC");
            boolean cursorNotNull = cursor.moveToFirst();
            if (cursorNotNull) {
                do {
                    countryServers.add(serverDatabase.readServer(cursor));
                } while (cursor.moveToNext());
            } else {
                Log.d("DBHelper", "0 rows");
            }
            cursor.close();
            db.close();
        }
        JSONArray jsonArray = new JSONArray();
        // Each server becomes one object, {"query": its ip, "lang": the device language code}. Two
        // servers give a two-element array in the same order.
        for (ServerInfo serverInfox : countryServers) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("query", serverInfox.ip);
                jsonObject.put("lang", Locale.getDefault().getLanguage());
                jsonArray.put(jsonObject);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = activity.getString(R.string.ip_lookup_url);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
        String content = jsonArray.toString();
        builder.body = content;
        builder.tag = "getIpInfo";
        builder.priority = 2;
        ANRequest request = new ANRequest<>(builder);
        // ServerImportTask receives the response, together with the same database and server list.
        ServerImportTask onIpInfoLoaded = new ServerImportTask(activity, serverDatabase, countryServers);
        request.responseType = 3;
        request.jsonArrayListener = onIpInfoLoaded;
        // The request is only queued, so this method returns before any reply arrives.
        ANRequestQueue.getInstance().addRequest(request);
    }

    /**
     * Static, so the back handler and onDestroy can both call it. The lastConnectedProfile reset
     * needs instance, and the stop needs a bound service with a management object.
     */
    public static void disconnectVpn() {
        if (pppggg_Connect.instance != null) {
            String reset = null;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
            // Putting a null string removes the key, so no profile is left recorded as last
            // connected.
            editor.putString("lastConnectedProfile", reset);
            editor.apply();
        }
        if (vpnService != null) {
            OpenVPNManagement management = vpnService.management;
            if (management != null) {
                management.stopVPN();
            }
        }
    }

    /**
     * Matches by hostName. False while currentServer is null, as on a screen recreated after a
     * connection.
     */
    public final boolean isVpnConnected() {
        ServerInfo connected = connectedServer;
        if (connected != null && this.currentServer != null && connected.hostName.equals(this.currentServer.hostName)) {
            return VpnStatus.isVPNActive();
        }
        return false;
    }

    /**
     * With countryPriority on, the stored selectedCountry is passed; when none is stored this is
     * null, the same as the other branch. With it off, null is passed.
     */
    public final ServerInfo pickServer() {
        if (AppUtils.getPrefs(this).getBoolean("countryPriority", false)) {
            String selectedCountry = AppUtils.getPrefs(this).getString("selectedCountry", null);
            return dbHelper.getRandomServer(selectedCountry);
        }
        return dbHelper.getRandomServer(null);
    }

    /**
     * Sets currentServer before the permission step, so startConnection later uses this server. A
     * null server returns before anything changes.
     */
    public final void startVpn(ServerInfo si) {
        String title = "USER_VPN_PERMISSION";
        String message = "";
        int loglevelwarning = R.string.state_user_vpn_permission;
        ConnectionStatus loglevelblue = ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT;
        if (si == null) {
            return;
        }
        this.currentServer = si;
        // prepare returns null when permission is already granted. The result handler is then
        // called directly with RESULT_OK, as if the system dialog had been approved.
        Intent intent = VpnService.prepare(pppggg_Connect.instance);
        if (intent != null) {
            VpnStatus.updateStateString(title, message, loglevelwarning, loglevelblue);
            try {
                this.startActivityForResult(intent, 70);
            }
            catch (ActivityNotFoundException ex) {
                // When no system activity can handle the permission request, only an error is
                // logged.
                VpnStatus.logError(R.string.no_vpn_support);
            }
        } else {
            this.onActivityResult(70, RESULT_OK, null);
        }
    }

    /**
     * Moves to another server: it stops the timer, hides the dialog and drops the current tunnel
     * before starting a new server.
     */
    public final void switchServer() {
        this.cancelled = false;
        AutoSwitchTask autoSwitchTask = this.switchTask;
        if (autoSwitchTask != null) {
            autoSwitchTask.cancel(true);
        }
        loadingDialog.dismiss();
        connectedServer = null;
        // While switching is set, the timer is still cancelled and the dialog dismissed, but no
        // new server is started.
        if (this.switching) {
            return;
        }
        this.disconnectVpn();
        // Asks for another server using the current one's country and ip. When none is returned,
        // pickServer chooses one by the stored preferences.
        this.nextServer = dbHelper.getRandomServerExcluding(this.currentServer.countryLong, this.currentServer.ip);
        ServerInfo ns = this.nextServer;
        if (ns != null) {
            this.startVpn(this.nextServer);
        } else {
            this.startVpn(this.pickServer());
        }
    }

    /**
     * Must follow a granted permission result. It needs currentServer to hold Base64 OpenVPN
     * config text in configData.
     */
    public final void startConnection() {
        boolean is_aajod_vpn;
        try {
            // Any failure here, such as bad Base64 or a null currentServer, lands in the outer
            // catch and counts as a failed start.
            byte[] decoded = Base64.decode(this.currentServer.configData, Base64.DEFAULT);
            String decoded_str = new String(decoded);
            // Profiles marked with this token take their credentials from the fetched account
            boolean res = decoded_str.contains("rahasia_joss");
            boolean bl2 = false;
            // The flag becomes true only after parsing, naming and setting credentials all
            // succeed. A parse error leaves it false.
            ConfigParser cp = new ConfigParser();
            try {
                InputStreamReader inp = new InputStreamReader(new ByteArrayInputStream(decoded));
                cp.parseConfig(inp);
                this.profile = cp.convertProfile();
                // Each profile is named after the server's country.
                this.profile.name = this.currentServer.countryLong;
                if (res) {
                    this.profile.username = ConfigHelper.loadString(this, "vpn_username");
                    this.profile.password = ConfigHelper.loadString(this, "vpn_password");
                }
                bl2 = true;
                ProfileManager profileManager = ProfileManager.getInstance(this);
                String profileUUID = this.profile.uuid.toString();
                // The profile is added to the ProfileManager instance's profiles map, keyed by its
                // UUID string.
                profileManager.profiles.put(profileUUID, this.profile);
            }
            catch (ConfigParser.ConfigParseError | IOException e) {
                e.printStackTrace();
            }
            is_aajod_vpn = bl2;
        }
        catch (Exception e) {
            e.printStackTrace();
            is_aajod_vpn = false;
        }
        if (is_aajod_vpn) {
            // The timer starts before OpenVPN, so every launch is covered by a timeout that
            // switches servers unless something cancels it first.
            this.switchTask = new AutoSwitchTask();
            this.switchTask.execute(new Void[0]);
            pppggg_Connect.connectedServer = this.currentServer;
            VPNLaunchHelper.startOpenVpn(this.profile, this.getBaseContext());
        } else {
            // On failure no tunnel starts, the dialog closes and a short error toast shows.
            loadingDialog.dismiss();
            Toast.makeText(this, this.getString(R.string.error_starting_profile), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 70 is handled. When the current host is
        // already connected, it is disconnected before reconnecting.
        if (resultCode == RESULT_OK) {
            if (requestCode == 70) {
                loadingDialog.show();
                if (this.isVpnConnected()) {
                    this.switching = true;
                    this.disconnectVpn();
                    this.switching = false;
                    this.startConnection();
                    return;
                }
                this.switching = false;
                this.startConnection();
            }
        }
    }

    /**
     * The timer is cancelled and the VPN dropped before leaving. With AdConfig.exitScreenStatus set
     * to "on", the exit waits for the callback; otherwise finishAffinity closes every activity of
     * this task.
     */
    @Override
    public final void onBackPressed() {
        AutoSwitchTask autoSwitchTask = this.switchTask;
        if (autoSwitchTask != null) {
            autoSwitchTask.cancel(false);
        }
        this.disconnectVpn();
        // equals is called on the static field, so it must be non-null here.
        if (AdConfig.exitScreenStatus.equals("on")) {
            AdConfig.getInstance(pppggg_Connect.instance).showExitAd(new AdConfig.AdCallback(){

                @Override
                public final void onComplete() {
                    // Runs the normal back behavior only once the exit ad reports completion. It
                    // then opens pppggg_Exit with exit=true and closes this screen.
                    pppggg_Connect.super.onBackPressed();
                    Intent exitIntent = new Intent(pppggg_Connect.instance, pppggg_Exit.class);
                    exitIntent.putExtra("exit", true);
                    pppggg_Connect.this.startActivity(exitIntent);
                    pppggg_Connect.this.finish();
                }
            });
        } else {
            this.finishAffinity();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pppggg_activity_connect);
        // Must be set before the dialog below, which is built with instance, and before any static
        // helper here runs.
        instance = this;
        dbHelper = new ServerDatabase(this);
        this.receiver = new VpnStatusReceiver(this);
        // The receiver gets OpenVPN status broadcasts under this action until onDestroy
        // unregisters it.
        this.registerReceiver(this.receiver, new IntentFilter("de.blinkt.openvpn.VPN_STATUS"));
        // Only the first id of each banner and interstitial id array is used.
        AdConfig.getInstance(this).showBanner((ViewGroup)this.findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0], AdConfig.secondBannerIds[0], AdConfig.thirdBannerIds[0], AdConfig.fourthBannerIds[0]);
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0], AdConfig.secondInterstitialIds[0], AdConfig.thirdInterstitialIds[0], AdConfig.fourthInterstitialIds[0]);
        AppInstaller.showPromoBanner(this, this.getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, this.getWindow().getDecorView().findViewById(android.R.id.content));
        loadingDialog = new Dialog(instance);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.pppggg_dialog_loading);
        loadingDialog.show();
        String csvUrl = AdConfig.serverListUrl;
        // The server list is downloaded into the cache directory with 30-second connect, read and
        // write timeouts. ServerListLoader handles the finished download.
        ANRequest.DownloadBuilder downloadBuilder = new ANRequest.DownloadBuilder<>(csvUrl, this.getCacheDir().getPath());
        downloadBuilder.tag = "downloadCSV";
        downloadBuilder.priority = 2;
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        okHttpClientBuilder.connectTimeout(30, timeUnit);
        okHttpClientBuilder.readTimeout(30, timeUnit);
        okHttpClientBuilder.writeTimeout(30, timeUnit);
        downloadBuilder.okHttpClient = okHttpClientBuilder.build();
        ANRequest download = new ANRequest<>(downloadBuilder);
        download.downloadProgressListener = new DownloadProgressListener();
        download.downloadListener = new ServerListLoader(this);
        ANRequestQueue.getInstance().addRequest(download);
        // Uses the same permission flow as startVpn but leaves currentServer unchanged, so
        // startConnection uses whatever server was set before. With none set, the error toast
        // shows.
        this.findViewById(R.id.connect).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View v) {
                String title = "USER_VPN_PERMISSION";
                String message = "";
                int loglevelwarning = R.string.state_user_vpn_permission;
                ConnectionStatus loglevelblue = ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT;
                Intent intent = VpnService.prepare(pppggg_Connect.instance);
                if (intent != null) {
                    VpnStatus.updateStateString(title, message, loglevelwarning, loglevelblue);
                    try {
                        pppggg_Connect.this.startActivityForResult(intent, 70);
                    }
                    catch (ActivityNotFoundException ex) {
                        VpnStatus.logError(R.string.no_vpn_support);
                    }
                } else {
                    pppggg_Connect.this.onActivityResult(70, RESULT_OK, null);
                }
            }

        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VpnStatusReceiver vpnStatusReceiver = this.receiver;
        if (vpnStatusReceiver != null) {
            // Unregistered only when the receiver exists, since unregistering a receiver that was
            // never registered throws.
            this.unregisterReceiver(vpnStatusReceiver);
        }
        // Leaving the screen for good also stops the tunnel.
        this.disconnectVpn();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.bound) {
            this.bound = false;
            // bound is cleared first, so a second pause does not unbind again.
            this.unbindService(this.serviceConnection);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE below creates OpenVPNService if it is not already running.
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // Binding is redone on every resume and dropped on pause.
        this.bound = this.bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Waits automaticSwitchingSeconds, default 40. switchServer's cancel(true) interrupts the sleep,
     * so the next timer need not wait behind it; onBackPressed's cancel(false) does not. Either
     * way a cancelled AsyncTask skips onPostExecute, so no switch follows.
     */
    public final class AutoSwitchTask
    extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void ... arrvoid) {
            try {
                // The preference is read, in seconds, each time a timer starts.
                TimeUnit.SECONDS.sleep(AppUtils.getPrefs(pppggg_Connect.instance).getInt("automaticSwitchingSeconds", 40));
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void arrvoid) {
            super.onPostExecute(arrvoid);
            if (!pppggg_Connect.this.cancelled) {
                ServerInfo current = pppggg_Connect.this.currentServer;
                if (current != null) {
                    // The server did not connect in time: drop its quality so it is picked last
                    SQLiteDatabase db = pppggg_Connect.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Quality 0 is written to every row with this ip, and queryIpInfo orders by
                    // quality, so such rows are listed last.
                    values.put("quality", Integer.valueOf(0));
                    db.update("servers", values, "ip = ?", new String[]{current.ip});
                    db.close();
                }
                if (!pppggg_Connect.this.switching) {
                    // Another server is started just as switchServer would start one. That start
                    // begins a new timer, so the cycle repeats until a timer is cancelled.
                    pppggg_Connect.this.nextServer = pppggg_Connect.dbHelper.getRandomServerExcluding(pppggg_Connect.this.currentServer.countryLong, pppggg_Connect.this.currentServer.ip);
                    pppggg_Connect activity = pppggg_Connect.this;
                    ServerInfo si = activity.nextServer;
                    if (si != null) {
                        pppggg_Connect.this.startVpn(pppggg_Connect.this.nextServer);
                    } else {
                        pppggg_Connect.this.startVpn(pppggg_Connect.this.pickServer());
                    }
                }
            }
        }
    }

}
