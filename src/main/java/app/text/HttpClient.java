package app.text;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import http.logging.HttpResponseInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests of the ad libraries (script, beacon and VAST fetches) with the given headers. The
 * reply's status code, body and headers come back; a request that cannot be made gives null.
 */
public final class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClient() {
    }

    public static HttpResponseInfo request(Context context, String url, HashMap<String, String> headers) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                HttpResponseInfo info = new HttpResponseInfo();
                info.code = response.code();
                info.body = response.body() == null ? "" : response.body().string();
                info.headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    info.headers.put(name, response.header(name));
                }
                return info;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static HttpResponseInfo fetch(Context context, String url, HashMap<String, String> headers) {
        return request(context, url, headers);
    }
}
