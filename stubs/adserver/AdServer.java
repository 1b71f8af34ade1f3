// Stand-in for the native-ad server (an ad service that is not rebuilt). It runs on localhost and
// answers the ad request task (androidx.activity.b_2, pointed here by the setting
// -Dtransit.ad.server=URL) at /ad with the ad SDK's response object: the asked ad unit, the ad
// type, the design category, response code 200, a request id and the ads it was given (the items
// NativeAdParser reads), and sets the ad cookie A. With no ads it answers 204 (no fill). It keeps
// each request's query, counts the impression beacons that reach /imps and keeps the names of the
// VAST tracking beacons that reach /vast/EVENT.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer {
    public final HttpServer server;
    /** Queries of the ad requests received, decoded, in arrival order */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** Impression beacons received at /imps */
    public final AtomicInteger impressions = new AtomicInteger();
    /** VAST tracking beacons received at /vast/EVENT: the event names, in arrival order */
    public final List<String> tracked = new CopyOnWriteArrayList<>();
    /** The ads to serve (a JSON array of ad items); null or empty answers no fill */
    public volatile JSONArray ads;
    public volatile String designCategory = "default";

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            requests.add(query);
            JSONArray served = ads;
            if (served == null || served.length() == 0) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            byte[] body;
            try {
                body = new JSONObject()
                        .put("adunit_id", query.get("adunit_id"))
                        .put("adtype", "native")
                        .put("design_category", designCategory)
                        .put("response_code", 200)
                        .put("request_id", "req" + requests.size())
                        .put("ad_num", served.length())
                        .put("ads", served)
                        .toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("Set-Cookie", "A=adcookie" + requests.size() + "; path=/");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/imps", exchange -> {
            impressions.incrementAndGet();
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/vast/", exchange -> {
            tracked.add(exchange.getRequestURI().getPath().substring("/vast/".length()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
    }

    /** The base URL to give the ad client as transit.ad.server */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The impression beacon URL for an ad item's imps_url */
    public String impsUrl() {
        return url() + "imps";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
