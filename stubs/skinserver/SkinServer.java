// Stand-in for the countdown's skin catalog host (a static file host that can't be had). It runs on localhost
// beside the API stand-in (or on its own port) and serves, from its two skins below: /conf/skin.txt, the catalog
// as ConfigDownloader reads it ({"skins":[{id, downloadUrl, thumbnailUrl, iconUrl, startDate, endDate,
// updateDate, count, scalable}]}, the term from a year ago to a year ahead); /skin/<id>/data.zip, the skin's
// images 001.jpg, 002.jpg, ... (count of them); /skin/<id>/thumbnail.png and icon.png. Every image is a plain
// placeholder in the skin's colour. The setting transit.skin.server (its baseUrl()) points SkinManager at it.
package skinserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class SkinServer {
    /** The skins served: id, number of images, colour of their images. */
    static final Object[][] SKINS = {{"spring", 3, 0x88cc88}, {"autumn", 2, 0xcc8844}};

    public final HttpServer server;

    public SkinServer(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    /** Serves the skins on [server], a local server that its owner starts and stops. */
    public SkinServer(HttpServer server) {
        this.server = server;
        server.createContext("/conf/skin.txt", exchange -> answer(exchange, "application/json",
                new Gson().toJson(Map.of("skins", catalog(exchange))).getBytes()));
        server.createContext("/skin/", this::file);
    }

    /** The base URL, without a closing slash, as transit.skin.server takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private List<Map<String, Object>> catalog(HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/skin/";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPANESE);
        Calendar term = Calendar.getInstance();
        term.add(Calendar.YEAR, -1);
        String start = format.format(term.getTime());
        term.add(Calendar.YEAR, 2);
        String end = format.format(term.getTime());
        List<Map<String, Object>> skins = new ArrayList<>();
        for (Object[] skin : SKINS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", skin[0]);
            item.put("downloadUrl", base + skin[0] + "/data.zip");
            item.put("thumbnailUrl", base + skin[0] + "/thumbnail.png");
            item.put("iconUrl", base + skin[0] + "/icon.png");
            item.put("startDate", start);
            item.put("endDate", end);
            item.put("updateDate", start);
            item.put("count", skin[1]);
            item.put("scalable", false);
            skins.add(item);
        }
        return skins;
    }

    /** /skin/<id>/<name>: the skin's images as data.zip, or its thumbnail or icon; 404 for another. */
    private void file(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        for (Object[] skin : SKINS) {
            if (path.length == 4 && path[2].equals(skin[0])) {
                if (path[3].equals("data.zip")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        for (int i = 1; i <= (Integer) skin[1]; i++) {
                            zip.putNextEntry(new ZipEntry(String.format("%03d.jpg", i)));
                            zip.write(image((Integer) skin[2], 360, 640));
                            zip.closeEntry();
                        }
                    }
                    answer(exchange, "application/zip", bytes.toByteArray());
                    return;
                }
                if (path[3].equals("thumbnail.png") || path[3].equals("icon.png")) {
                    answer(exchange, "image/png", image((Integer) skin[2], 96, 96));
                    return;
                }
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /** A plain image of one colour, as PNG. */
    private static byte[] image(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
