/*
 * Sends a GET to the given configuration URL with client_id, the SDK version and os=Android, and
 * turns a 200 response into a RemoteConfiguration whose lifetime follows the response's max-age.
 * Network errors, other statuses and unparsable JSON each become a RemoteConfigurationException
 * with an error code. In those cases any earlier result is kept. getRemoteConfiguration returns
 * null until a fetch has succeeded.
 */
package jp.co.weltalin.cybevio.sso.api.remoteconfiguration;

import java.io.IOException;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

import org.json.JSONException;

/**
 * リモートコンフィグレーションAPIに対するリクエストを行います。
 */
public class RemoteConfigurationClient {
    private static final String TAG = RemoteConfigurationClient.class.getSimpleName();

    private String url;

    private String clientId;

    private YHttpClient httpClient;

    private RemoteConfiguration remoteConfiguration;

    /**
     * コンストラクタ
     * @param url リモートコンフィグレーションAPIのURL
     * @param clientId クライアントID
     */
    public RemoteConfigurationClient(final String url, final String clientId) {
        this.url = url;
        this.clientId = clientId;
        this.httpClient = new YHttpClient();
    }

    /**
     * リモートコンフィグレーション情報（retryやtimeoutMillis）を取得します。
     * @throws RemoteConfigurationException リモートコンフィグレーションAPIからのレスポンスの取得に失敗
     */
    public void fetch() throws RemoteConfigurationException {
        HttpParameters params = new HttpParameters();
        params.put("client_id", clientId);
        params.put("sdk_version", YJLoginManager.getVersion());
        params.put("os", "Android");

        HttpHeaders headers = new HttpHeaders();

        try {
            httpClient.requestGet(url, params, headers);
        } catch (IOException e) {
            CybeVioLogger.error(TAG, "network error has occurred.");
            throw new RemoteConfigurationException("network_error", "network error has occurred");
        }

        // Only exactly 200 is accepted; any other status, including other 2xx codes, is an error.
        if (httpClient.getStatusCode() != 200) {
            CybeVioLogger.error(TAG, "An unexpected error has occurred.");
            throw new RemoteConfigurationException("remote_configuration_error", "An unexpected error has occurred");
        }

        // max-age is in seconds, as in HTTP. A missing value becomes 900000 / 1000 = 900 s, and
        // either value is multiplied by 1000 below, so max-age=60 gives a 60000 ms lifetime.
        Integer maxAge = httpClient.getResponseHeaders().getCacheControlMaxAge();
        if (maxAge == null) {
            maxAge = RemoteConfiguration.DEFAULT_EXPIRATION_MILLIS / 1000;
        }

        try {
            // A JSONException, including one for a missing retry object, is reported with the same
            // remote_configuration_error code as a bad status.
            this.remoteConfiguration = new RemoteConfiguration(httpClient.getResponseBody(), maxAge * 1000);
        } catch (JSONException e) {
            CybeVioLogger.error(TAG, "JSON parse error has occurred.");
            throw new RemoteConfigurationException("remote_configuration_error", "An unexpected error has occurred");
        }
    }

    /**
     * RemoteConfigurationを返します。
     * @return RemoteConfiguration
     */
    public RemoteConfiguration getRemoteConfiguration() {
        return this.remoteConfiguration;
    }
}
