// Stand-in for the custom-log upload server (a service that is not rebuilt). It runs on localhost,
// takes the posts that CustomLogSender2 makes to /api/v1/clb (gzip or plain JSON), keeps each
// body it receives and answers 202 Accepted, as the SDK counts only 202 as a success.
package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class LogUploadServer {
    public final HttpServer server;
    /** Bodies received, as JSON text, in arrival order */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public LogUploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/clb", exchange -> {
            InputStream in = exchange.getRequestBody();
            String query = exchange.getRequestURI().getQuery();
            if (query != null && query.contains("clCmp=1")) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received.add(body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(202, -1);
            exchange.close();
        });
    }

    /** Host and port to give the SDK as its log destination */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LogUploadServer s = new LogUploadServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("log upload server on " + s.hostAndPort());
    }
}
