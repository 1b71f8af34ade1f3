package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the push subscription client: setMethod sends it, and the response is read
 * from connection. Methods: 1 GET, 2 POST, 3 DELETE, 4 PUT; parameters travel form-encoded.
 */
public final class HttpRequest {
    public final String url;
    public final HashMap headers;
    public HttpURLConnection connection;
    public HashMap<String, String> responseHeaders;

    public HttpRequest(String url, HashMap headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Opens the connection and sends the request; on an IOException connection stays null and
     * the caller sees no status.
     */
    public void setMethod(int method, HashMap params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method == 2 ? "POST" : method == 3 ? "DELETE" : method == 4 ? "PUT" : "GET");
            for (Object name : headers.keySet()) {
                conn.setRequestProperty((String) name, (String) headers.get(name));
            }
            if (params != null) {
                byte[] body = encodeParams(params).getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            connection = conn;
        } catch (IOException e) {
            connection = null;
        }
    }

    public static String encodeParams(Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object key : params.keySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
