// Stand-in for the URL-shortening API (a service that is not rebuilt). It runs on localhost and answers
// /v1/shorten?url=LONG the way ShortUrlTask reads it: {"ResultSet":{"Result":{"ShortUrl":...,"LongUrl":LONG}}},
// the short URL being this server's /s/ path with a code computed from the long URL (the same URL always gets
// the same code). Without a url parameter it answers an error code, as the real API would. Point the app at it
// with the setting -Dtransit.shorturl.server=http://127.0.0.1:PORT.
package shorturlserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShortUrlServer {
    public final HttpServer server;
    /** The long URLs asked for, in arrival order */
    public final List<String> requested = new CopyOnWriteArrayList<>();

    public ShortUrlServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/shorten", exchange -> {
            // The app percent-decodes its whole request before sending it, so the long URL comes as it is, with its
            // own query, as the last parameter: the rest of the query after "url=" is the long URL.
            String query = exchange.getRequestURI().getRawQuery();
            int at = query == null ? -1 : query.indexOf("url=");
            String longUrl = at < 0 ? null : query.substring(at + 4);
            JSONObject answer = new JSONObject();
            try {
                if (longUrl == null || longUrl.isEmpty()) {
                    answer.put("Code", "400");
                } else {
                    requested.add(longUrl);
                    answer.put("ResultSet", new JSONObject().put("Result", new JSONObject()
                            .put("ShortUrl", shortUrl(longUrl))
                            .put("LongUrl", longUrl)));
                }
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The short URL this server gives for [longUrl] */
    public String shortUrl(String longUrl) {
        return baseUrl() + "/s/" + Integer.toHexString(longUrl.hashCode());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShortUrlServer s = new ShortUrlServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        s.start();
        System.out.println("short URL server on " + s.baseUrl());
    }
}
