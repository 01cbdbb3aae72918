// Replacement for the app's three web servers, which can't be had here, served over HTTPS on this
// machine (port 443). Runs reach it by name: stubs/hosts maps the three host names to this machine
// (-Djdk.net.hosts.file) and target/stubs/trust.p12 trusts its certificate, made by stubs/keys.sh.
//  - fees (www.transit-data.example): /api/fees_es.json and /api/fees_en.json, the app's own
//    src/main/res/raw/fees_LANG.json;
//  - remaining time (www.transit-times.example): /api/time/calc.php, a stand-in, since the real
//    service follows the buses: the minutes to the next departure of a service that leaves every
//    15 minutes, from the hour asked;
//  - map token (www.bus-map.example): /api/map/addAndroidToken.php, which keeps each androidToken.
package servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AppServers {

    /** Every androidToken received, in order of arrival. */
    public static final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    private static HttpsServer server;

    private AppServers() {
    }

    /** Starts the three servers once; later calls find them running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stubs/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/fees_", AppServers::fees);
        server.createContext("/api/time/calc.php", AppServers::remainingTime);
        server.createContext("/api/map/addAndroidToken.php", AppServers::token);
        server.start();
    }

    private static void fees(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        if (!name.matches("fees_[a-z]+\\.json") || !Files.exists(Paths.get("src/main/res/raw", name))) {
            reply(exchange, 404, "");
            return;
        }
        reply(exchange, 200, new String(Files.readAllBytes(Paths.get("src/main/res/raw", name)), StandardCharsets.UTF_8));
    }

    private static void remainingTime(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = form(query);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("receivedData", query == null ? "" : query);
        String error = "None";
        for (String name : new String[]{"hour", "date", "sid", "rid", "dir"}) {
            if (!params.containsKey(name) || params.get(name).isEmpty()) {
                error = "Missing parameter " + name;
                break;
            }
        }
        if (error.equals("None") && !params.get("rid").matches("0(0[1-9]|1[0-4])")) {
            error = "Unknown line " + params.get("rid");
        }
        if (error.equals("None") && !params.get("hour").matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
            error = "Bad hour " + params.get("hour");
        }
        String minutes = "";
        if (error.equals("None")) {
            String[] hour = params.get("hour").split(":");
            int minuteOfDay = Integer.parseInt(hour[0]) * 60 + Integer.parseInt(hour[1]);
            // Minutes up to the next quarter hour: 14:07 is minute 847, 847 % 15 = 7, so 15 - 7 =
            // 8; at 14:15 the outer % 15 turns 15 into 0, so a departure on the hour asked counts
            // as 0 minutes away.
            minutes = String.valueOf((15 - minuteOfDay % 15) % 15);
        }
        answer.put("remainingMinutes", minutes);
        answer.put("error", error);
        reply(exchange, 200, new Gson().toJson(answer));
    }

    private static void token(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, "");
            return;
        }
        String body;
        try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
            body = in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
        String token = form(body).get("androidToken");
        if (token == null || token.isEmpty()) {
            reply(exchange, 400, "Missing androidToken");
            return;
        }
        tokens.add(token);
        reply(exchange, 200, "OK");
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
