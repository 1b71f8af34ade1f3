/*
 * Base for token requests. It holds the client id, the resulting token and one HttpClient per
 * request object, which subclasses post through and then read response fields from. The expected
 * order is: post, then isServerError, and on a 500 or 503 sendRemoteConfigRequest, then parse and
 * checkResponse. The fallback fetches remote configuration, or uses defaults when the fetch fails,
 * applies its timeout to the same client and resends through a RetryPolicy. checkResponse turns a
 * non-200 status into a RefreshTokenException.
 */
package ci;

import android.util.Log;

import androidx.annotation.WorkerThread;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

import app.http.HttpClient;
import app.http.RetryPolicy;

import java.io.IOException;

import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.RemoteConfiguration;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.RemoteConfigurationClient;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.RemoteConfigurationException;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.Retry;

import org.json.JSONObject;

public abstract class OAuthTokenRequest {
  public Token2 token;
  public final String clientId;
  public final HttpClient httpClient;

  public OAuthTokenRequest(String clientId) {
    this.clientId = clientId;
    this.httpClient = new HttpClient();
  }

  /**
   * 200 passes; 1xx to 3xx give "system_error"; 400 and above use the body. For example, 401 with
   * {"error":"invalid_grant"} throws with code invalid_grant, while a 400 without "error" gives
   * "system_error".
   */
  public static void checkResponse(int statusCode, final JSONObject jsonResponse) throws RefreshTokenException {
    if (statusCode != 200) {
      if (statusCode < 400) {
        Log.e("a", "An unexpected HTTP status was returned.");
        throw new RefreshTokenException("system_error",
            "An unexpected HTTP status was returned.");
      }

      // The null fallback tells a missing key apart from an empty one; optString alone would
      // return "".
      final String error = jsonResponse.optString("error", null);
      if (error == null) {
        Log.e("a", "Server response dose not have 'error' key.");
        throw new RefreshTokenException("system_error",
            "Server response dose not have 'error' key.");
      }
      String errorDescription = jsonResponse.optString("error_description");
      CybeVioLogger.debug("a", error + " / " + errorDescription + " / " + jsonResponse.optString("error_code"));
      throw new RefreshTokenException(error, errorDescription);
    }
  }

  public final boolean isServerError() {
    // Only 500 and 503 start the fallback; a 502 goes straight to parsing and checkResponse.
    return httpClient.statusCode == 500 || httpClient.statusCode == 503;
  }

  @WorkerThread
  public final void sendRemoteConfigRequest(HttpParameters tokenParams, HttpHeaders headers) throws RefreshTokenException {
    RemoteConfigurationClient remoteConfigRequest = new RemoteConfigurationClient(
        "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/remote-configuration", clientId);

    RemoteConfiguration remoteConfigResponse;
    try {
      remoteConfigRequest.fetch();
      remoteConfigResponse = remoteConfigRequest.getRemoteConfiguration();
    } catch (RemoteConfigurationException e) {
      // リモートコンフィグリクエストの失敗時はデフォルト値を使用する
      // (タイムアウト10秒、expir15分、リトライ4回・初回1秒・倍率1.5)
      remoteConfigResponse = new RemoteConfiguration();
    }

    // リモートコンフィグで指定されたタイムアウトの値を使用する
    final int timeoutMillis = remoteConfigResponse.getTimeoutMillis();
    // The timeout is set on the client shared by this request, so it applies to the retried posts.
    httpClient.timeoutMillis = timeoutMillis;

    // リモートコンフィグで指定されたリトライポリシーを設定する
    RetryPolicy.RetryConfig retryConfig = new RetryPolicy.RetryConfig();
    Retry retrySettings = remoteConfigResponse.getRetry();
    retryConfig.initialDelayMillis = retrySettings.getInitialWaitTime();
    retryConfig.maxAttempts = retrySettings.getMaxAttempts();
    retryConfig.backoffMultiplier = retrySettings.getWaitMultiplier();
    retryConfig.extractor = new androidx.media3.extractor.flac.a_2(this);
    RetryPolicy currentPolicy = new RetryPolicy(retryConfig);

    try {
      // Once retries raise IOException, it becomes "network_error"; otherwise the client is left
      // holding the last attempt's response.
      currentPolicy.sendWithRetry(new TokenCall(this, tokenParams, headers), 0);
    } catch (IOException ioe) {
      throw new RefreshTokenException("network_error", "Network error has occurred.");
    }
  }

  /** The token request that RetryPolicy posts again, with its parameters and headers. */
  public static final class TokenCall {
    public final OAuthTokenRequest request;
    public final HttpParameters parameters;
    public final HttpHeaders headers;

    public TokenCall(OAuthTokenRequest request, HttpParameters parameters, HttpHeaders headers) {
      this.request = request;
      this.parameters = parameters;
      this.headers = headers;
    }
  }
}
