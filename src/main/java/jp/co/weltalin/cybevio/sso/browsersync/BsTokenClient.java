/*
 * Exchanges the stored id token, the nonce passed in and a stored snonce for a token, using a POST
 * to a fixed endpoint, and keeps the result for getToken. requestToken is synchronous and reports
 * every failure as a BrowserSyncException. It blocks on the network, so callers run it off the
 * main thread, as BsTokenClientTask does.
 */
package jp.co.weltalin.cybevio.sso.browsersync;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.data.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BsTokenClient {
    private Context context;
    private YHttpClient httpClient;
    private String nonce;
    private String token;
    private int statusCode;
    private String responseBody;

    BsTokenClient(Context context, String nonce){
        // Only the application context is kept, so the client holds no reference to a caller's
        // activity.
        this.context = context.getApplicationContext();
        this.statusCode = -1;
        this.responseBody = null;
        this.token = null;
        this.nonce = nonce;
        this.httpClient = new YHttpClient();
    }

    /**
     * Null until requestToken has parsed a 200 response.
     */
    final String getToken(){
        return token;
    }

    public void requestToken() throws BrowserSyncException {
        String url = "https://auth.login.weltalin.co.jp/browsersync/v1/token";
        HttpParameters httpParameters = new HttpParameters();
        HttpHeaders httpHeaders = new HttpHeaders();
        JSONObject json;

        YJLoginManager yjLoginManager = YJLoginManager.getInstance();
        DataManager dataManager = DataManager.getInstance();

        String idToken = yjLoginManager.loadIdToken(context);
        String snonce = dataManager.loadSharedSnonce(context);

        // Both stored values are checked before any network call, and TextUtils.isEmpty treats
        // null and an empty string alike.
        if (TextUtils.isEmpty(idToken)) {
            throw new BrowserSyncException("Id Token is null. Please Login.");
        }
        if (TextUtils.isEmpty(snonce)) {
            throw new BrowserSyncException("Snonce is null.");
        }

        httpParameters.put("id_token", idToken);
        httpParameters.put("nonce", nonce);
        httpParameters.put("snonce", snonce);

        try {
            httpClient.requestPost(url, httpParameters, httpHeaders);
        }catch (IOException e){
            throw new BrowserSyncException("Network IO Exception.");
        }

        statusCode = httpClient.getStatusCode();
        responseBody = httpClient.getResponseBody();

        // A 200 parses the token and 500 and up is a server error. 400 to 499 reads an error code,
        // and anything else, such as 302, is unknown. A 200 body that is not JSON or has no token
        // field gives a JSON format error.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                json = new JSONObject(responseBody);
                token = json.getString("token");
            } catch (JSONException e) {
                throw new BrowserSyncException("JSON Format Error.");
            }
        } else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR){
            throw new BrowserSyncException("Server Error.");
        } else if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST){
            try {
                JSONObject errorObject = new JSONObject(responseBody);
                JSONObject errorDetail = errorObject.getJSONObject("error");
                String errorCode = errorDetail.getString("code");
                // This is not a JSONException, so it escapes the catch below and the caller sees
                // the server's code. Only an unparsable body, or one without error.code, becomes
                // Client Error.
                throw new BrowserSyncException("Status code error. error code is " + errorCode);
            }catch (JSONException e){
                throw new BrowserSyncException("Client Error.");
            }
        } else {
            throw new BrowserSyncException("Unknown Error.");
        }
    }
}
