package app.vpn;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.androidnetworking.common.ANRequest;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Listener of the getIpInfo look-up, whose answers come one per server sent, in the same order.
 * Each answer's country name, in the device's language, becomes the countryLong of that server.
 * Answer or error, the VPN is then started on pickServer's choice.
 */
public class ServerImportTask implements ANRequest.Listener<JSONArray> {
    public final pppggg_Connect activity;
    public final ServerDatabase database;
    public final List<ServerInfo> servers;

    public ServerImportTask(pppggg_Connect activity, ServerDatabase database, List<ServerInfo> servers) {
        this.activity = activity;
        this.database = database;
        this.servers = servers;
    }

    @Override
    public final void onResponse(JSONArray answers) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        for (int i = 0; i < answers.length() && i < this.servers.size(); i++) {
            JSONObject answer = answers.optJSONObject(i);
            // A failed look-up has no country and leaves the stored name.
            if (answer != null && answer.has("country")) {
                ContentValues values = new ContentValues();
                values.put("countryLong", answer.optString("country"));
                db.update("servers", values, "ip = ?", new String[]{this.servers.get(i).ip});
            }
        }
        db.close();
        this.activity.startVpn(this.activity.pickServer());
    }

    @Override
    public final void onError(Exception error) {
        Log.e("ServerImportTask", "IP look-up failed", error);
        this.activity.startVpn(this.activity.pickServer());
    }
}
