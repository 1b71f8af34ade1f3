package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import jp.co.weltalin.cybevio.CybeVioEndpoint;
import jp.co.weltalin.cybevio.core.http.HttpHeaders;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject;

/**
 * UserInfo API request of the login account. fetch() sends the access token and keeps the user
 * information of the answer in userInfo.
 */
public final class UserInfoRequest {
    public final Context context;
    public final String accessToken;
    public final YHttpClient client;
    public UserInfoObject userInfo;

    public UserInfoRequest(Context context, String accessToken, YHttpClient client) {
        this.context = context;
        this.accessToken = accessToken;
        this.client = client;
    }

    public void fetch() throws IOException, JSONException {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + accessToken);
        client.requestGet(CybeVioEndpoint.USER_INFO_ENDPOINT_URL, null, headers);
        if (client.getStatusCode() != 200) {
            throw new IOException("UserInfo API error. statusCode=" + client.getStatusCode());
        }
        JSONObject json = new JSONObject(client.getResponseBody());
        // The user is the yid claim, or user_id when there is none, as in the ID token.
        String yid = json.optString("yid");
        userInfo = new UserInfoObject(yid.isEmpty() ? json.optString("user_id") : yid);
        userInfo.setNickname(json.optString("nickname"));
    }
}
