package app.vpn;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.androidnetworking.common.ANRequest;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Listener of the server-list download. The CSV has a first line starting with *, a header line
 * starting with #, one server a line (HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,
 * NumVpnSessions,Uptime,TotalUsers,TotalTraffic,LogType,Operator,Message,
 * OpenVPN_ConfigData_Base64) and a last line *. Either way it goes on to the IP look-up.
 */
public class ServerListLoader implements ANRequest.Listener<File> {
    public final pppggg_Connect activity;

    public ServerListLoader(pppggg_Connect activity) {
        this.activity = activity;
    }

    /**
     * Replaces the stored servers with the rows of the CSV; a file that cannot be read leaves
     * them as they are.
     */
    @Override
    public final void onResponse(File csv) {
        SQLiteDatabase db = pppggg_Connect.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new FileReader(csv))) {
            db.delete("servers", null, null);
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (line.startsWith("*") || line.startsWith("#") || fields.length < 15) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("hostName", fields[0]);
                values.put("ip", fields[1]);
                values.put("countryLong", fields[5]);
                values.put("countryShort", fields[6]);
                values.put("configData", fields[14]);
                values.put("quality", 1);
                db.insert("servers", null, values);
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e("ServerListLoader", "server list not read", e);
        } finally {
            db.endTransaction();
        }
        pppggg_Connect.queryIpInfo(this.activity);
    }

    /**
     * The download failed: the servers already stored are used.
     */
    @Override
    public final void onError(Exception error) {
        Log.e("ServerListLoader", "server list not downloaded", error);
        pppggg_Connect.queryIpInfo(this.activity);
    }
}
