package com.standin.realname;

import com.http.BaseConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the real-name server, on the JDK's HTTP server and this machine's loopback address.
 * POST /realname checks the name and the 18-character resident ID number that the form field s
 * carries (URL, Base64 and JSON encoded) and answers {"result", "message"}; GET /register?account=
 * registers that account and answers {"code", "message"}; any other path answers 404.
 */
public class RealNameServer {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public RealNameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves on the port given, or on the port of BaseConstant.URL_REAL_NAME.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : new URL(BaseConstant.URL_REAL_NAME).getPort();
        new RealNameServer(port);
        System.out.println("real-name server on 127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JSONObject reply;
        try {
            if (path.equals("/realname") && method.equals("POST")) {
                try (InputStream in = exchange.getRequestBody()) {
                    reply = verify(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } else if (path.equals("/register") && method.equals("GET")) {
                reply = register(param(exchange.getRequestURI().getRawQuery(), "account"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject verify(String form) throws JSONException {
        String s = param(form, "s");
        JSONObject user;
        try {
            user = new JSONObject(new String(Base64.getDecoder().decode(s == null ? "" : s), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return answer("result", false, "unreadable request");
        }
        if (user.optString("name").trim().isEmpty()) return answer("result", false, "name is empty");
        if (!isResidentId(user.optString("idCard"))) return answer("result", false, "invalid ID number");
        return answer("result", true, "verified");
    }

    private JSONObject register(String account) throws JSONException {
        if (account == null || account.isEmpty()) return answer("code", false, "no account given");
        if (!accounts.add(account)) return answer("code", false, "account already registered");
        return answer("code", true, "registered");
    }

    /**
     * Seventeen digits, then the check character that their weighted sum modulo 11 selects.
     */
    private static boolean isResidentId(String id) {
        if (id.length() != 18 || !id.substring(0, 17).chars().allMatch(c -> c >= '0' && c <= '9')) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
    }

    private static String param(String form, String key) {
        if (form == null) return null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JSONObject answer(String key, boolean ok, String message) throws JSONException {
        return new JSONObject().put(key, ok ? "1" : "0").put("message", message);
    }
}
