// Stand-in for the force-update rules server (a service that is not rebuilt). It runs on localhost
// and serves the rules file it holds at /prod/android/app.json, which the setting
// -Dforceupdate.server=http://127.0.0.1:PORT points the check at. An area number, when set, goes
// out in the X-Area-Type header as "area<number>", as the area check reads it; with none, the
// header is left out. With no rules file it answers 404.
package forceupdateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class UpdateRulesServer {
    public final HttpServer server;
    /** The rules as JSON text, or null */
    public volatile String rules;
    /** The area number sent with the rules, or null */
    public volatile Integer area;

    public UpdateRulesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/prod/android/app.json", exchange -> {
            String body = rules;
            if (area != null) {
                exchange.getResponseHeaders().add("X-Area-Type", "area" + area);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
    }

    /** The base URL to give as -Dforceupdate.server */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port, then the rules file to serve. */
    public static void main(String[] args) throws IOException {
        UpdateRulesServer s = new UpdateRulesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        if (args.length > 1) {
            s.rules = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        }
        s.start();
        System.out.println("force-update rules server on " + s.baseUrl());
    }
}
