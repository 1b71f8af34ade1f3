package jp.co.weltalin.cybevio.core.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ログインSDKのHTTPクライアントです。リダイレクトは追わず、最後のレスポンスのステータスコード、
 * ヘッダー、Set-Cookie、ボディを保持します。
 */
public class YHttpClient {
    private static final String TAG = YHttpClient.class.getSimpleName();

    /** SSL証明書を検証するか */
    private static boolean checkSSL = true;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build();

    private int statusCode;
    private HttpHeaders responseHeaders = new HttpHeaders();
    private List<String> responseCookies = new ArrayList<>();
    private String responseBody;

    public static boolean getCheckSSL() {
        return checkSSL;
    }

    /**
     * GETリクエストを送ります。パラメーターはクエリ文字列に付けます。
     */
    public void requestGet(String url, HttpParameters parameters, HttpHeaders requestHeaders) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Invalid URL.");
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (parameters != null) {
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        execute(new Request.Builder().url(urlBuilder.build()).get(), requestHeaders);
    }

    /**
     * POSTリクエストを送ります。パラメーターはフォーム形式のボディにします。
     */
    public void requestPost(String url, HttpParameters parameters, HttpHeaders requestHeaders) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (parameters != null) {
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(body.build());
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid URL.", e);
        }
        execute(builder, requestHeaders);
    }

    private void execute(Request.Builder builder, HttpHeaders requestHeaders) throws IOException {
        // The setting "cybevio.server" (a base URL such as http://localhost:8080) sends the
        // requests to the login servers there instead, keeping their paths.
        String server = System.getProperty("cybevio.server");
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl != null) {
            HttpUrl url = builder.build().url();
            builder.url(url.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build());
        }
        if (requestHeaders != null) {
            builder.headers(requestHeaders.toOkhttpHeaders());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            statusCode = response.code();
            HttpHeaders headers = new HttpHeaders();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            responseHeaders = headers;
            responseCookies = new ArrayList<>(response.headers("Set-Cookie"));
            ResponseBody body = response.body();
            responseBody = body == null ? null : body.string();
        }
        CybeVioLogger.debug(TAG, "statusCode=" + statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public List<String> getResponseCookies() {
        return responseCookies;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
