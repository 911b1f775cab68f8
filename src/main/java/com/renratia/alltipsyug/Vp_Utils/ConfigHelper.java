/*
 * Stores small values in the "asdaf" SharedPreferences file and fetches remote text with a
 * 60-second cache per URL, kept in that same file. Two background tasks use the fetch. One reads
 * an account reply and stores a VPN username and password. The other reads an activation reply
 * into "aktif" and closes the activity when the answer is "000". pppggg_Connect starts both tasks
 * and reads the stored credentials when it builds a profile.
 */
package com.renratia.alltipsyug.Vp_Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ConfigHelper {
    // Returns the cached body if the URL was requested within the last 60 seconds,
    // otherwise fetches it again and caches the new body.
    public static String fetchCachedUrl(Context ctxt, String url) throws IOException {
        // Both keys embed the full URL, query string included. Each distinct URL therefore gets
        // its own timestamp and its own cached body.
        String key = "last_get_" + url + "";
        String konten_get = "konten_get_" + url + "";
        // The cached body is read before the age check so the early return can use it. It is ""
        // when nothing is stored or the read fails.
        String konten_a = ConfigHelper.loadString(ctxt, konten_get);
        int last_get_real = 0;
        try {
            SharedPreferences prefs = ctxt.getSharedPreferences("asdaf", 0);
            // The time is stored as whole seconds in an int. When no time is stored it is 0, so
            // the first request for a URL always fetches.
            last_get_real = prefs.getInt(key, 0);
        } catch (Exception e) {
            last_get_real = 0;
        }
        Integer ts = (int)(System.currentTimeMillis() / 1000L);
        int threshold = 60;
        // Worked case: with 1000 stored, at 1059 the test is 1060 > 1059, so the cached body is
        // returned. At 1060 the test fails and a new request is made.
        if (last_get_real + threshold > ts.intValue()) {
            return konten_a;
        }
        // The timestamp is saved before the request. If the request throws, calls within the next
        // 60 seconds get the previous cached body and do not retry.
        ConfigHelper.saveInt(ctxt, key, ts);
        String userAgent = System.getProperty("http.agent");
        String android_id = Settings.Secure.getString(ctxt.getContentResolver(), "android_id");
        HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
        try {
            con.setRequestMethod("GET");
            // The device's Android ID is appended to the system HTTP agent string and sent as the
            // User-Agent header.
            con.setRequestProperty("User-Agent", userAgent + " - hwid: " + android_id);
            con.connect();
            int code = con.getResponseCode();
            if (code == 200) {
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine = "";
                String response = "";
                // readLine strips line endings, and the loop joins lines with nothing between
                // them, so a multi-line body comes back as one line.
                while ((response = in.readLine()) != null) {
                    inputLine = inputLine + response;
                }
                in.close();
                konten_a = inputLine;
            } else {
                // A non-200 status is not thrown. This text becomes the body, is cached and is
                // returned like real content.
                konten_a = "Error bro, responceCode=" + code;
            }
        } finally {
            con.disconnect();
        }
        // This is reached only when nothing was thrown. An IOException from the request leaves the
        // stored body unchanged and passes to the caller.
        ConfigHelper.saveString(ctxt, konten_get, konten_a);
        return konten_a;
    }

    /**
     * Records the bound-service state under "is_connected"; pppggg_Connect's service callbacks
     * call this. apply writes asynchronously, and any exception is swallowed.
     */
    public static void setConnected(Context context, Boolean status) {
        try {
            SharedPreferences sharedpreferences = context.getSharedPreferences("asdaf", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("is_connected", status.booleanValue());
            editor.apply();
        } catch (Exception exception) {}
    }

    public static void saveInt(Context ctx, String key, Integer jj) {
        try {
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("asdaf", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt(key, jj);
            editor.apply();
        } catch (Exception exception) {}
    }

    public static void saveString(Context ctx, String key, String jj) {
        try {
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("asdaf", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString(key, jj);
            editor.apply();
        } catch (Exception exception) {}
    }

    /**
     * Returns "" rather than null, both for a missing key and on any failure, so callers can call
     * trim or contains on the result directly.
     */
    public static String loadString(Context ctx, String key) {
        try {
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("asdaf", 0);
            return sharedpreferences.getString(key, "");
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Fetches the account reply. When the reply carries the marker, the decoded username and
     * password are stored for startConnection to put into the VPN profile.
     */
    public static final class AccountFetchTask
    extends AsyncTask<Void, Void, Void> {
        public Activity activity;

        public AccountFetchTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final Void doInBackground(Void ... arrvoid) {
            try {
                // The t parameter is the current second, so each second produces a different URL
                // with its own cache keys.
                String ts = System.currentTimeMillis() / 1000L + "";
                String konten = ConfigHelper.fetchCachedUrl(this.activity, "https://config.vpnhost.example/owner/vpn1_account.php?t=" + ts).trim();
                // A reply without the marker leaves the stored credentials as they were. This
                // includes the error text returned for a non-200 status.
                if (konten.contains("P45FGH")) {
                    String sandi_apa;
                    String user_apa;
                    try {
                        // Every occurrence of the marker is removed. The rest is decoded as
                        // standard Base64 (flags 0) and turned into a String with the platform
                        // charset.
                        byte[] output = Base64.decode(konten.replace("P45FGH", ""), 0);
                        String str = new String(output);
                        // A limit of 2 splits only at the first "|", so the password part may
                        // contain "|". If there is no "|" at all, index 1 throws and the catch
                        // below stores empty values.
                        String[] str_split = str.split("\\|", 2);
                        String user = str_split[0];
                        String sandi = str_split[1];
                        // Both literal substrings are removed from the password wherever they
                        // occur. The username is kept exactly as decoded.
                        sandi_apa = sandi.replace("p4xX", "").replace("^s4tW", "");
                        user_apa = user;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        String user = "";
                        sandi_apa = "";
                        user_apa = user;
                    }
                    ConfigHelper.saveString(this.activity, "vpn_username", user_apa);
                    ConfigHelper.saveString(this.activity, "vpn_password", sandi_apa);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                // On a network failure only "is_audio_allowed" is set to "0"; the credentials are
                // left untouched.
                ConfigHelper.saveString(this.activity, "is_audio_allowed", "0");
            }
            return null;
        }
    }

    /**
     * Checks whether the app is active for this device and closes the activity when the server
     * says it is not.
     */
    public static final class ActiveCheckTask
    extends AsyncTask<Void, Void, Void> {
        public Activity activity;

        public ActiveCheckTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final Void doInBackground(Void ... arrvoid) {
            // "aktif" is set to 1 before the request, so a network failure leaves the app marked
            // active.
            ConfigHelper.saveInt(this.activity, "aktif", 1);
            try {
                Long ts = System.currentTimeMillis() / 1000L;
                String ts_str = ts + "";
                String androidId = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                // The URL carries only the Android ID. It is therefore stable per device, and the
                // 60-second cache applies between checks.
                String konten = ConfigHelper.fetchCachedUrl(this.activity, "https://config.vpnhost.example/owner/aktif-vpn-v1.txt?hwid=" + androidId).trim();
                Log.e("get_config", "konten: " + konten);
                // Only the exact reply "000", after trimming, marks the app inactive. Any other
                // text, including the non-200 error text, sets 1.
                if (konten.equals("000")) {
                    ConfigHelper.saveInt(this.activity, "aktif", 0);
                    // doInBackground runs off the main thread, so the toast and the finish call
                    // are posted to the UI thread through ToastFinisher.
                    this.activity.runOnUiThread(new ToastFinisher(this));
                } else {
                    ConfigHelper.saveInt(this.activity, "aktif", 1);
                }
            }
            catch (IOException e) {
                Log.e("get_config", "error IOException");
            }
            return null;
        }
    }
}
