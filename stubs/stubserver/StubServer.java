// Stand-in for the VPN list and IP look-up servers, which are not reachable here: one small
// server on 127.0.0.1, started by the README's start run and by the tests that need it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Port 8765 serves GET /servers.csv (the data file beside this class) and POST /batch, the IP
 * look-up: a JSON array of {query, lang} is answered with one {query, country} per query, in
 * order, from the table below ({query, status: fail} for an IP it lacks). Port 8766 accepts TCP
 * connections and stands for a VPN server that is up; nothing listens on 8767.
 */
public final class StubServer {
    public static final int PORT = 8765;
    public static final int OPEN_PORT = 8766;
    // IP -> country name in English and in French.
    private static final Map<String, String[]> COUNTRIES = Map.of(
            "203.0.113.10", new String[]{"Japan", "Japon"},
            "203.0.113.11", new String[]{"Japan", "Japon"},
            "203.0.113.12", new String[]{"Japan", "Japon"},
            "198.51.100.20", new String[]{"South Korea", "Corée du Sud"},
            "198.51.100.21", new String[]{"South Korea", "Corée du Sud"});
    private static HttpServer server;

    /**
     * Starts the server once; a later call does nothing.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, PORT), 0);
        server.createContext("/servers.csv", StubServer::serveList);
        server.createContext("/batch", StubServer::lookUp);
        server.start();
        ServerSocket open = new ServerSocket(OPEN_PORT, 50, loopback);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try (Socket socket = open.accept()) {
                    socket.getInputStream().read();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static void serveList(HttpExchange exchange) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("servers.csv")) {
            reply(exchange, "text/csv", in.readAllBytes());
        }
    }

    private static void lookUp(HttpExchange exchange) throws IOException {
        try {
            JSONArray queries = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray answers = new JSONArray();
            for (int i = 0; i < queries.length(); i++) {
                JSONObject query = queries.getJSONObject(i);
                String ip = query.getString("query");
                String[] names = COUNTRIES.get(ip);
                JSONObject answer = new JSONObject().put("query", ip);
                if (names == null) {
                    answer.put("status", "fail");
                } else {
                    answer.put("status", "success").put("country", "fr".equals(query.optString("lang")) ? names[1] : names[0]);
                }
                answers.put(answer);
            }
            reply(exchange, "application/json", answers.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
