// Stand-in for the NaNo server (the game's back end, not rebuilt): a small HTTP server on
// 127.0.0.1, on a port it picks at start, answering the auth (/api/check_user), order (/api/order)
// and update-check (/api/check_update) requests of NaNoProxy. Each request must carry the sign of
// its params made with the app's client secret; a bad sign or an empty token gets success:false.
package nanoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NaNoServer {

    private final HttpServer server;
    private final String clientSecret;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger trades = new AtomicInteger();

    private NaNoServer(String clientSecret) throws Exception {
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts a server that accepts requests signed with this client secret. */
    public static NaNoServer start(String clientSecret) throws Exception {
        return new NaNoServer(clientSecret);
    }

    /** The base URL, e.g. http://127.0.0.1:40123, as the SDK caches it. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests have reached this server. */
    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) {
        requests.incrementAndGet();
        try {
            TreeMap<String, String> params = readForm(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            JSONObject result = new JSONObject();
            JSONObject data = null;
            if (signOf(params).equals(params.get("sign"))) {
                if (path.endsWith("/api/check_user") && !params.getOrDefault("access_token", "").isEmpty()) {
                    data = authData(params);
                } else if (path.endsWith("/api/order")) {
                    data = orderData(params);
                } else if (path.endsWith("/api/check_update")) {
                    data = new JSONObject().put("version_code", params.get("version_code"))
                            .put("need_update", false);
                }
            }
            result.put("success", data != null);
            if (data != null) {
                result.put("data", data);
            }
            byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private JSONObject authData(Map<String, String> params) throws Exception {
        String userId = params.get("user_id");
        return new JSONObject()
                .put("user_id", userId)
                .put("username", "nano_" + userId)
                .put("nickname", "nano_" + userId)
                .put("raw_data", params.get("ext_data"))
                .put("nano_login_sign", md5(userId + params.get("access_token") + clientSecret))
                .put("nano_auth_url", getUrl())
                .put("nano_trade_url", getUrl());
    }

    private JSONObject orderData(Map<String, String> params) throws Exception {
        String tradeNo = "T" + System.nanoTime() + trades.incrementAndGet();
        String orderMoney = params.get("order_money");
        JSONObject payParam = new JSONObject()
                .put("accessKey", md5(tradeNo + orderMoney + clientSecret))
                .put("notifyUrl", getUrl() + "/api/notify/" + params.get("platform_mark"));
        return new JSONObject().put("trade_no", tradeNo).put("order_money", orderMoney)
                .put("pay_param", payParam);
    }

    /**
     * NaNoProxy's rule: the params but "sign", sorted by name (readForm keeps them in a TreeMap),
     * empty ones left out, joined as k=v with &, then the client secret, as MD5 hex.
     */
    private String signOf(TreeMap<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign") && !entry.getValue().isEmpty()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return md5(sb + "app_client_secret=" + clientSecret);
    }

    private static TreeMap<String, String> readForm(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        TreeMap<String, String> params = new TreeMap<String, String>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
