// Stand-in for the app's Spring MVC server (springMVC1/...) and its account server (zxAccount),
// which can't be had here: a small HTTP server on loopback that does their work from what the app
// sends, keeping its accounts in memory while it runs. Not part of the app; tests start it.
// Run: java -cp target/test-classes stubserver.StubServer <port> <newest version>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's requests on loopback from maps kept in memory, routing each request by its
 * path after merging the query and body parameters, with the query winning on a repeated name.
 * Register stores a password only for a new number, login checks it and stores a random session
 * id, countLogin counts only when the cookie header equals that stored id, zxAccount removes the
 * number and its session, and versionbj answers 1 while the sent version is below the newest. Each
 * answered path is tallied for tests, while an unknown path gets 404 and no tally.
 */
public class StubServer {
    private final HttpServer server;
    private final String newestVersion;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> loginCounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> served = new ConcurrentHashMap<>();

    /** Listens on loopback at the port (0: a free one). */
    public StubServer(int port, String newestVersion) throws IOException {
        this.newestVersion = newestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's setting takes: http://127.0.0.1:port */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean hasAccount(String number) {
        return passwords.containsKey(number);
    }

    public int loginCount(String number) {
        return loginCounts.getOrDefault(number, 0);
    }

    /** How many requests to the path have been answered. */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        String path = exchange.getRequestURI().getPath();
        String answer;
        switch (path) {
            case "/springMVC1/versionbj":
                answer = "{\"status\":\"" + (compare(params.get("version"), newestVersion) < 0 ? "1" : "0") + "\"}";
                break;
            case "/springMVC1/register":
                answer = status(passwords.putIfAbsent(params.get("mName"), first(params, "mPassword", "passwrod")) == null ? 1 : 0);
                break;
            case "/springMVC1/login":
                answer = login(params.get("mName"), first(params, "mPassword", "passwrod"));
                break;
            case "/springMVC1/countLogin": {
                String number = params.get("mName");
                String session = exchange.getRequestHeaders().getFirst("cookie");
                boolean valid = number != null && session != null && session.equals(sessions.get(number));
                if (valid) loginCounts.merge(number, 1, Integer::sum);
                answer = status(valid ? 1 : 0);
                break;
            }
            case "/zxAccount": {
                String number = params.get("signid");
                boolean known = number != null && passwords.remove(number) != null;
                if (known) sessions.remove(number);
                answer = status(known ? 1 : 0);
                break;
            }
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        served.merge(path, 1, Integer::sum);
    }

    /** Right password: 1 with a new session; unknown number: 0; wrong password: 2. */
    private String login(String number, String password) {
        String known = number == null ? null : passwords.get(number);
        if (known == null) return status(0);
        if (!known.equals(password)) return status(2);
        String session = UUID.randomUUID().toString();
        sessions.put(number, session);
        loginCounts.merge(number, 1, Integer::sum);
        return "{\"status\":1,\"sessionId\":\"" + session + "\"}";
    }

    private static String status(int status) {
        return "{\"status\":" + status + ",\"sessionId\":\"\"}";
    }

    private static String first(Map<String, String> params, String name, String other) {
        return params.containsKey(name) ? params.get(name) : params.get(other);
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "1.0");
        System.out.println("Server stand-in at " + server.address());
    }
}
