package ci;

import android.util.Log;

import androidx.annotation.WorkerThread;

import app.ad.size.f0_2;

import app.http.HttpClient;
import http.RetryPolicy;

import java.io.IOException;

import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.RemoteConfigurationException;

import org.json.JSONObject;

import remoteconfig.RemoteConfigRequest;
import remoteconfig.RemoteConfigResponse;
import remoteconfig.RetrySettings;

/**
 * Base for the token grant requests. Each instance owns one HttpClient, and the subclass reads the
 * final response from it. A subclass stores the parsed result in token.
 */
public abstract class OAuthTokenRequest {
  public Token2 token;
  public final String clientId;
  public final HttpClient httpClient;

  public OAuthTokenRequest(String clientId) {
    this.clientId = clientId;
    this.httpClient = new HttpClient();
  }

  /**
   * A 200 status passes. Any other status below 400, such as 201 or 302, becomes system_error
   * without reading the body. A status of 400 or above throws with the body's error and
   * error_description fields.
   */
  public static void checkResponse(int statusCode, final JSONObject jsonResponse) throws RefreshTokenException {
    if (statusCode != 200) {
      if (statusCode < 400) {
        Log.e("a", "An unexpected HTTP status was returned.");
        throw new RefreshTokenException("system_error",
            "An unexpected HTTP status was returned.");
      }

      final String error = jsonResponse.optString("error");
      if (error == null) {
        Log.e("a", "Server response dose not have 'error' key.");
        throw new RefreshTokenException("system_error",
            "Server response dose not have 'error' key.");
      }
      String errorDescription = jsonResponse.optString("error_description");
      f0_2.b("a", error + " / " + errorDescription + " / " + jsonResponse.optString("error_code"));
      throw new RefreshTokenException(error, errorDescription);
    }
  }

  /**
   * Only 500 and 503 count here. Any other status, including 502, skips the retry path.
   */
  public final boolean isServerError() {
    return httpClient.statusCode == 500 || httpClient.statusCode == 503;
  }

  @WorkerThread
  public final void sendRemoteConfigRequest(HttpParameters tokenParams, HttpHeaders headers) throws RefreshTokenException {
    RemoteConfigRequest remoteConfigRequest = new RemoteConfigRequest();
    remoteConfigRequest.url = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/remote-configuration";
    remoteConfigRequest.clientId = clientId;
    // Remote configuration uses its own client, so the token response state held in httpClient is
    // not overwritten.
    remoteConfigRequest.httpClient = new HttpClient();

    RemoteConfigResponse remoteConfigResponse;
    try {
      remoteConfigRequest.fetch();
      remoteConfigResponse = remoteConfigRequest.response;
    } catch (RemoteConfigurationException e) {
      // リモートコンフィグリクエストの失敗時はデフォルト値を使用する
      remoteConfigResponse = new RemoteConfigResponse();
      // These fallback values apply only when the fetch throws RemoteConfigurationException.
      remoteConfigResponse.timeoutMillis = 10_000; // デフォルトのタイムアウトを10秒にする
      remoteConfigResponse.expiresAt = System.currentTimeMillis() + 900_000; // デフォルトのexpirを15分とする
      remoteConfigResponse.retrySettings = new RetrySettings(1.5, 4, 1_000);
    }

    // リモートコンフィグで指定されたタイムアウトの値を使用する
    final int timeoutMillis = remoteConfigResponse.timeoutMillis;
    // This must be set before sendWithRetry, because the retried post runs on this same client.
    httpClient.timeoutMillis = timeoutMillis;

    // リモートコンフィグで指定されたリトライポリシーを設定する
    RetryPolicy.RetryConfig retryConfig = new RetryPolicy.RetryConfig();
    RetrySettings retrySettings = remoteConfigResponse.retrySettings;
    retryConfig.initialDelayMillis = retrySettings.initialDelayMillis;
    retryConfig.maxAttempts = retrySettings.maxAttempts;
    retryConfig.backoffMultiplier = retrySettings.backoffMultiplier;
    retryConfig.extractor = new androidx.media3.extractor.flac.a_2(this);
    RetryPolicy currentPolicy = new RetryPolicy(retryConfig);

    try {
      // This re-posts the original params and headers. The last attempt's status and body stay in
      // httpClient for the caller to read.
      currentPolicy.sendWithRetry(
          () -> httpClient.post("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/token", tokenParams, headers), 0);
    } catch (IOException ioe) {
      // This matches the error the initial post raises, so callers see one network_error code.
      throw new RefreshTokenException("network_error", "Network error has occurred.");
    }
  }

}
