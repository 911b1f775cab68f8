package app.vpn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloaded servers, one row each in the table servers. A country is matched against
 * countryLong, the name that pppggg_Connect passes when it switches servers.
 */
public class ServerDatabase extends SQLiteOpenHelper {

    public ServerDatabase(Context context) {
        super(context, "servers.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY, hostName TEXT, ip TEXT, countryLong TEXT, countryShort TEXT, configData TEXT, quality INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS servers");
        onCreate(db);
    }

    public final ServerInfo readServer(Cursor cursor) {
        ServerInfo server = new ServerInfo();
        server.hostName = cursor.getString(cursor.getColumnIndexOrThrow("hostName"));
        server.ip = cursor.getString(cursor.getColumnIndexOrThrow("ip"));
        server.countryLong = cursor.getString(cursor.getColumnIndexOrThrow("countryLong"));
        server.countryShort = cursor.getString(cursor.getColumnIndexOrThrow("countryShort"));
        server.configData = cursor.getString(cursor.getColumnIndexOrThrow("configData"));
        server.quality = cursor.getInt(cursor.getColumnIndexOrThrow("quality"));
        return server;
    }

    /**
     * A random stored server of that country, of any country when it is null; null when none.
     */
    public final ServerInfo getRandomServer(String country) {
        if (country == null) {
            return randomServer(null, null);
        }
        return randomServer("countryLong=?", new String[]{country});
    }

    /**
     * Like getRandomServer, but never the server with that ip.
     */
    public final ServerInfo getRandomServerExcluding(String country, String ip) {
        return randomServer("countryLong=? AND ip!=?", new String[]{country, ip});
    }

    private ServerInfo randomServer(String selection, String[] args) {
        Cursor cursor = getReadableDatabase().query("servers", null, selection, args, null, null, "RANDOM()", "1");
        ServerInfo server = cursor.moveToFirst() ? readServer(cursor) : null;
        cursor.close();
        return server;
    }
}
