package app.analytics2;

import http.HttpClient;

public final class HttpClientHolder {
    public static HttpClient client;
}
