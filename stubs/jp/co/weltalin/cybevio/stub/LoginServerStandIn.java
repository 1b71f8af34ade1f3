package jp.co.weltalin.cybevio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in server, which is not rebuilt: a plain HTTP server on localhost that
 * answers the token endpoint (/cybevio/v2/token) the login SDK calls. It keeps the refresh tokens
 * it has issued and trades a known one for a new access token; any other grant gets the OAuth
 * error invalid_grant, as the real server would tell the app to log in again. Point the SDK at it
 * with the setting -Dcybevio.server=http://localhost:PORT (see YHttpClient).
 */
public final class LoginServerStandIn {
    private static final long EXPIRES_IN = 3600;

    private final HttpServer server;
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    public LoginServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cybevio/v2/token", this::token);
        server.start();
    }

    /** Base URL of this server, the value of the setting cybevio.server. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Logs the account in as the login page would: returns a refresh token issued to it. */
    public String issueRefreshToken(String yid) {
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, yid);
        return refreshToken;
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String refreshToken = form.get("refresh_token");
        if ("refresh_token".equals(form.get("grant_type")) && refreshToken != null
                && refreshTokens.containsKey(refreshToken)) {
            String accessToken = UUID.randomUUID().toString();
            reply(exchange, 200, "{\"access_token\":\"" + accessToken + "\",\"token_type\":\"Bearer\",\"expires_in\":"
                    + EXPIRES_IN + ",\"refresh_token\":\"" + refreshToken + "\"}");
        } else {
            reply(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"The grant is not valid.\"}");
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
