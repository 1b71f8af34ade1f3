package audio;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.provider.ConfigProvider;
import deferred.DeferredLinkManager;

/**
 * Carries one deferred deep link request for DeferredDeepLinkFetchTask: checks its parameters and
 * sends it. Failures reach the task as IOException (FileNotFoundException for a missing resource),
 * which reports them to configProvider.
 */
public final class AudioSourceController {
    public DeferredLinkManager manager;
    public ConfigProvider configProvider;

    public boolean validateParams(Map params) {
        return params.get("app_identifier") != null && params.get("expire") != null;
    }

    public void sendRequest(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            while (in.read() != -1) {
                // the body is read to the end so the request completes
            }
        } finally {
            connection.disconnect();
        }
    }
}
