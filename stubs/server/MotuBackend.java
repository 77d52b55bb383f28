// Small working replacement for the app's backend (www.motu.example and api.example), which can't be had here.
// Run it alone with `java stubs/server/MotuBackend.java PORT` and point the app's http.proxyHost/http.proxyPort at it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves three JSON calls over HTTP on the loopback address: a token call that hands out a random
 * verify token and business id, a flag call that accepts only an id handed out earlier plus a
 * cookie, and a role call that returns random temporary credentials for a client name. Every
 * request goes through one handler, which decodes the body as a form, picks the answer by path,
 * logs it and sends it. Any other path gets 404. The issued ids are shared between calls, so the
 * token call must come before the flag call.
 */
public class MotuBackend {
    /**
     * Ids live only in memory, so after a restart every earlier id is unknown and its flag call
     * gets 400.
     */
    private static final Set<String> issuedBizIds = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        // The port is the first argument, and a backlog of 0 lets the system pick the queue
        // length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", MotuBackend::handle);
        server.start();
        System.out.println("backend on 127.0.0.1:" + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Runs of slashes collapse to one, so //motu/RPBasic_Token.php reaches the same branch as
        // /motu/RPBasic_Token.php.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        // The body is parsed as a form for every method, and an empty body gives an empty map.
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        String body;
        if (path.equals("/motu/RPBasic_Token.php")) {
            String verifyToken = UUID.randomUUID().toString(), bizId = UUID.randomUUID().toString();
            issuedBizIds.add(bizId);
            body = "{\"VerifyToken\":\"" + verifyToken + "\",\"BizId\":\"" + bizId + "\"}";
        } else if (path.equals("/a/sys/user/updateRealityFlag")) {
            String cookie = exchange.getRequestHeaders().getFirst("cookie");
            // Any non-empty cookie header counts as a login, and the id must have been issued in
            // this run.
            if (cookie == null || cookie.isEmpty() || !issuedBizIds.contains(form.get("bizId"))) {
                status = 400;
                body = "{\"success\":false,\"msg\":\"unknown bizId or no login cookie\"}";
            } else {
                body = "{\"success\":true,\"bizId\":\"" + form.get("bizId") + "\"}";
                System.out.println("verified user " + cookie);
            }
        } else if (path.equals("/AssumeRole.php") && form.get("client_name") != null) {
            body = "{\"ClientName\":\"" + form.get("client_name") + "\",\"AccessKeyId\":\"STS." + UUID.randomUUID()
                    + "\",\"AccessKeySecret\":\"" + UUID.randomUUID() + "\",\"SecurityToken\":\"" + UUID.randomUUID()
                    + "\",\"Expiration\":\"" + Instant.now().plusSeconds(3600) + "\"}";
        } else {
            status = 404;
            body = "{\"success\":false,\"msg\":\"no such call\"}";
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is taken from the UTF-8 bytes, not from the characters of the string.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped, so "a=1&b&=2" gives only {a=1}.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
