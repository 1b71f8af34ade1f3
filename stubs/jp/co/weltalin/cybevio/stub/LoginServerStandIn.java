package jp.co.weltalin.cybevio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the sign-in server, which is not rebuilt: a plain HTTP server on localhost that
 * answers the token endpoint (/cybevio/v2/token), the ID-token signing keys
 * (/cybevio/v2/public-keys) and the shared-token login (/cybevio/v2/slogin, then /cybevio/v2/relogin)
 * the login SDK calls and the user info endpoint (/cybevio/v2/attribute) the app calls. Its login
 * page is {@link #logIn}: it answers an authorization request with the redirect carrying an
 * authorization code and a signed ID token.
 * The token endpoint trades such a code (with the PKCE verifier of its request) for an access and
 * a refresh token, and a refresh token it issued for a new access token; any other grant gets the
 * OAuth error invalid_grant, as the real server would tell the app to log in again. slogin takes an
 * ID token it issued with the snonce of the request that got it (the pair the apps share) and
 * answers the relogin address, whose ticket sets the account's login cookie once; any other token
 * gets the error address with a code below 11000 (log in again). Point the SDK at it with the
 * setting -Dcybevio.server=http://localhost:PORT (see YHttpClient, app.http.HttpClient).
 */
public final class LoginServerStandIn {
    private static final long EXPIRES_IN = 3600;

    private static final String ISSUER = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2";
    private static final String KEY_ID = "stand-in-key";

    private final HttpServer server;
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The account of each access token this server issued. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final AtomicInteger userInfoRequests = new AtomicInteger();
    /** Authorization codes not yet traded: the account and the PKCE code challenge of each. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** ID tokens issued by logIn: the account and the snonce of the request of each. */
    private final Map<String, String[]> idTokens = new ConcurrentHashMap<>();
    /** Relogin tickets slogin gave, not yet used: the account of each. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final KeyPair keys;

    public LoginServerStandIn() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cybevio/v2/token", this::token);
        server.createContext("/cybevio/v2/public-keys", this::publicKeys);
        server.createContext("/cybevio/v2/attribute", this::userInfo);
        server.createContext("/cybevio/v2/slogin", this::slogin);
        server.createContext("/cybevio/v2/relogin", this::relogin);
        server.start();
    }

    /**
     * Logs the account in at the login page that the authorization request opened: returns the
     * URL the page redirects to, with an authorization code, the request's state and an ID token
     * for the request's client and nonce, signed with this server's key.
     */
    public String logIn(String authorizationUrl, String yid) {
        Map<String, String> request = query(authorizationUrl);
        String code = UUID.randomUUID().toString();
        codes.put(code, new String[] {yid, request.get("code_challenge")});
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"iss\":\"" + ISSUER + "\",\"sub\":\"" + yid + "\",\"aud\":\"" + request.get("client_id")
                + "\",\"nonce\":\"" + request.get("nonce") + "\",\"yid\":\"" + yid + "\",\"alias\":\"" + yid
                + "\",\"iat\":" + now + ",\"exp\":" + (now + EXPIRES_IN) + ",\"c_hash\":\"" + codeHash(code) + "\"}";
        String idToken = sign("{\"alg\":\"RS256\",\"kid\":\"" + KEY_ID + "\"}", claims);
        idTokens.put(idToken, new String[] {yid, String.valueOf(request.get("snonce"))});
        return request.get("redirect_uri") + "?code=" + code + "&state=" + request.get("state") + "&id_token=" + idToken;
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

    /** Logs the account in as the login page would: returns an access token issued to it. */
    public String issueAccessToken(String yid) {
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, yid);
        return accessToken;
    }

    /** How many times the user info endpoint was asked. */
    public int userInfoRequests() {
        return userInfoRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String grant = form.get("grant_type");
        String refreshToken = null;
        if ("refresh_token".equals(grant) && form.get("refresh_token") != null
                && refreshTokens.containsKey(form.get("refresh_token"))) {
            refreshToken = form.get("refresh_token");
        } else if ("authorization_code".equals(grant) && form.get("code") != null) {
            // A code is good once, and only with the verifier whose challenge its request sent.
            String[] code = codes.remove(form.get("code"));
            if (code != null && (code[1] == null || code[1].equals(challenge(form.get("code_verifier"))))) {
                refreshToken = issueRefreshToken(code[0]);
            }
        }
        if (refreshToken != null) {
            String accessToken = issueAccessToken(refreshTokens.get(refreshToken));
            reply(exchange, 200, "{\"access_token\":\"" + accessToken + "\",\"token_type\":\"Bearer\",\"expires_in\":"
                    + EXPIRES_IN + ",\"refresh_token\":\"" + refreshToken + "\"}");
        } else {
            reply(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"The grant is not valid.\"}");
        }
    }

    /** The user info endpoint (/cybevio/v2/attribute): the account of the request's bearer access token, its name as its nickname. */
    private void userInfo(HttpExchange exchange) throws IOException {
        userInfoRequests.incrementAndGet();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String yid = authorization == null ? null : accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (yid != null) {
            reply(exchange, 200, "{\"sub\":\"" + yid + "\",\"yid\":\"" + yid + "\",\"nickname\":\"" + yid + "\"}");
        } else {
            reply(exchange, 401, "{\"error\":\"invalid_token\"}");
        }
    }

    /**
     * slogin: an ID token this server issued, with the snonce of its request, is answered with the relogin address
     * and a ticket for its account; any other is answered with the error address, code 10001 (log in again).
     */
    private void slogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String[] issued = form.get("token") == null ? null : idTokens.get(form.get("token"));
        String location = "/cybevio/v2/slogin/error?code=10001";
        if (issued != null && issued[1].equals(form.get("snonce"))) {
            String ticket = UUID.randomUUID().toString();
            tickets.put(ticket, issued[0]);
            location = ISSUER + "/relogin?ticket=" + ticket;
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** relogin: a ticket slogin gave sets its account's login cookie, once. */
    private void relogin(HttpExchange exchange) throws IOException {
        String yid = tickets.remove(String.valueOf(parseForm(String.valueOf(exchange.getRequestURI().getRawQuery())).get("ticket")));
        if (yid != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "T=" + yid + "." + UUID.randomUUID());
        }
        exchange.sendResponseHeaders(yid != null ? 200 : 400, -1);
        exchange.close();
    }

    /** The signing key, as the SDK reads it: the key ID to the Base64 of the X.509 public key. */
    private void publicKeys(HttpExchange exchange) throws IOException {
        reply(exchange, 200, "{\"" + KEY_ID + "\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}");
    }

    private String sign(String header, String claims) {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        String input = url.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
                + url.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(input.getBytes(StandardCharsets.UTF_8));
            return input + "." + url.encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** c_hash: the left half of the code's SHA-256, Base64url. */
    private static String codeHash(String code) {
        byte[] digest = sha256(code);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(digest, digest.length / 2));
    }

    /** The PKCE S256 code challenge of a code verifier, or null without one. */
    private static String challenge(String verifier) {
        return verifier == null ? null : Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier));
    }

    private static byte[] sha256(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String url) {
        return parseForm(URI.create(url).getRawQuery());
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return parseForm(buffer.toString(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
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
