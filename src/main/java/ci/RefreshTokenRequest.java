/*
 * Refreshes tokens with grant_type refresh_token, following the same post, fallback, parse and
 * check order as the inherited flow. It also records the server's date from the response into
 * tokenExpiry before parsing the body.
 */
package ci;

import androidx.annotation.WorkerThread;

import app.http.HttpClient;

import java.io.IOException;

import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshTokenRequest extends OAuthTokenRequest {
  public long tokenExpiry;
  public final String refreshToken;

  public RefreshTokenRequest(String refreshToken, String clientId) {
    super(clientId);
    this.refreshToken = refreshToken;
  }

  @WorkerThread
  public final void requestRefreshToken() throws RefreshTokenException {
    HttpClient httpClient1 = this.httpClient;
    HttpParameters params = new HttpParameters();
    params.put("grant_type", "refresh_token");
    params.put("refresh_token", this.refreshToken);
    params.put("client_id", this.clientId);
    params.put("sdk", "7.3.0a");

    HttpHeaders headers = new HttpHeaders();
    headers.put("X-Yahoo-CybeVio-Client-ID", this.clientId);

    try {
      httpClient1.post("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/token", params, headers);
    } catch (IOException ioe) {
      throw new RefreshTokenException("network_error", "Network error has occurred.");
    }

    // 500エラーの時は、リモートコンフィグリクエストを行う
    if (isServerError()) {
      sendRemoteConfigRequest(params, headers);
    }

    long serverDate = this.httpClient.serverDate;
    if (serverDate != 0) {
      // tokenExpiry takes the server date value only when it is nonzero; otherwise it keeps its
      // previous value, which starts at 0.
      tokenExpiry = serverDate;
    }

    this.httpClient.responseHeaders.toString();

    String contentType = this.httpClient.contentType;
    // JSONDataパース.
    final JSONObject jsonResponse;
    try {
      // A non-JSON body fails here before the status is examined.
      jsonResponse = new JSONObject(contentType);
    } catch (JSONException je) {
      throw new RefreshTokenException("system_error", "Response body is not JSON format.");
    }
    // HTTPステータスコードが正しいかチェック.
    final int statusCode = this.httpClient.statusCode;
    checkResponse(statusCode, jsonResponse);

    final String accessToken = jsonResponse.optString("access_token");

    // A missing expires_in gives "", which makes Long.parseLong throw NumberFormatException.
    long expiresIn = Long.parseLong(jsonResponse.optString("expires_in"));
    String refresh = jsonResponse.optString("refresh_token");

    // token is assigned only after checkResponse passes; any earlier failure leaves the previous
    // value.
    token = new Token2(expiresIn, accessToken, refresh);
  }
}
