// Stand-in for the back end's congestion-report API (a service that is not rebuilt). It runs on
// localhost and keeps the posts it is sent: /v1/congestion/post takes a new post (form fields
// railId, direction, station, stationTime, level) and answers it with its new id and post time;
// /v1/congestion/update changes a kept post's level and position; /v1/congestion/delete drops one;
// /v1/congestion/timeline answers the kept posts of a rail and direction at the asked stations
// (query railId, direction, stations as CSV), newest first. The setting transit.api.server points
// the app's congestion clients at it.
package congestionserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CongestionServer {
    public final HttpServer server;
    /** The posts kept, in arrival order: each the fields it was sent with, its id and its post time. */
    public final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    /** Every request's path and its fields (form or query), in arrival order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private int nextId = 1;

    public CongestionServer(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    /** Serves the congestion API on [server], a local server that its owner starts and stops. */
    public CongestionServer(HttpServer server) {
        this.server = server;
        server.createContext("/v1/congestion/post", exchange -> {
            Map<String, String> f = fields(exchange);
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", String.valueOf(nextId++));
            for (String k : Arrays.asList("railId", "direction", "station", "stationTime")) {
                post.put(k, f.get(k));
            }
            post.put("level", toInt(f.get("level")));
            post.put("position", toInt(f.get("position")));
            post.put("postTime", new SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN).format(new Date()));
            posts.add(post);
            answer(exchange, 200, Collections.singletonMap("content", post));
        });
        server.createContext("/v1/congestion/update", exchange -> {
            Map<String, String> f = fields(exchange);
            Map<String, Object> post = find(f.get("id"));
            if (post == null) {
                answer(exchange, 404, Collections.singletonMap("error", "no such post"));
                return;
            }
            post.put("level", toInt(f.get("level")));
            post.put("position", toInt(f.get("position")));
            answer(exchange, 200, Collections.singletonMap("content", post));
        });
        server.createContext("/v1/congestion/delete", exchange -> {
            Map<String, String> f = fields(exchange);
            Map<String, Object> post = find(f.get("id"));
            if (post != null) {
                posts.remove(post);
            }
            answer(exchange, post == null ? 404 : 200, Collections.singletonMap("status", post == null ? "not found" : "deleted"));
        });
        server.createContext("/v1/congestion/timeline", exchange -> {
            Map<String, String> f = fields(exchange);
            List<String> stations = Arrays.asList(String.valueOf(f.get("stations")).split(","));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                if (post.get("railId") != null && post.get("railId").equals(f.get("railId"))
                        && post.get("direction") != null && post.get("direction").equals(f.get("direction"))
                        && stations.contains(String.valueOf(post.get("station")))) {
                    items.add(0, post);
                }
            }
            answer(exchange, 200, Collections.singletonMap("timeLine", Collections.singletonMap("items", items)));
        });
    }

    private Map<String, Object> find(String id) {
        for (Map<String, Object> post : posts) {
            if (post.get("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static Integer toInt(String value) {
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    /** The request's fields: its query, then its form body. */
    private Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), f);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        Map<String, String> logged = new LinkedHashMap<>(f);
        logged.put("path", exchange.getRequestURI().getPath());
        requests.add(logged);
        return f;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The base URL to give the app's clients (the setting transit.api.server). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CongestionServer s = new CongestionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.start();
        System.out.println("congestion server on " + s.baseUrl());
    }
}
