/*
 * Checks a redirect URI and turns it into an AuthorizationResult or throws an
 * AuthorizationException. A ResponseWrapper gathers the parameters from the encoded query and the
 * encoded fragment into one HttpParameters map. An error parameter leads straight to an exception
 * carrying error and error_description. Otherwise state must equal the expected value, and code
 * and id_token must be present; service_url is optional.
 */
package ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.size.CoroutineUtils;

import java.util.AbstractMap;

import app.sso.ui.LoginFlow;
import ci.ResponseWrapper;
import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;

@SuppressLint("SetJavaScriptEnabled")
public final class ResponseParser {
    public LoginFlow callback;

    @NonNull
    public static AuthorizationResult parseResponse(
            @NonNull Uri uri,
            @NonNull String redirectUrlPrefix,
            @Nullable String targetState,
            boolean isSignupComplete
    ) throws AuthorizationException {
        final ResponseWrapper rw = new ResponseWrapper();

        //認証結果の保持先を用意
        AbstractMap<String, String> params = new HttpParameters();
        // target is set before parsing, so both parseResponseUrl calls fill this same map and the
        // checks below see query and fragment values together.
        rw.target = params;

        //リダイレクトURLの存在チェック
        if (uri == null) {
            Log.e("d","Not Found Response Url.");
            throw new AuthorizationException("Not Found Response Url.", "");
        }
        //前方一致チェック
        uri.toString();
        // Example: with prefix P, a URI of the form P?code=... passes, while a URI on another host
        // fails and the exception carries the full URI.
        if (!uri.toString().startsWith(redirectUrlPrefix)) {
            Log.e("d","Invalid Response Url.");
            throw new AuthorizationException("Invalid Response Url.", uri.toString());
        }


        //認証結果を取得
        rw.parseResponseUrl(uri.getEncodedQuery());
        rw.parseResponseUrl(uri.getEncodedFragment());

        //エラーチェック
        if (params.get("error") == null) {
            //認証結果チェック
            if (params.isEmpty()) {
                Log.e("d","Not Found Authorization Parameters.");
                throw new AuthorizationException("Not Found Authorization Parameters.", "");
            }

            //stateチェック
            if (targetState != null) {
                String responseState = params.get("state");
                // A response without state also fails here, since equals(null) is false.
                if (!targetState.equals(responseState)) {
                    Log.e("d","Not match state.");
                    throw new AuthorizationException("Not match state.","");
                }
            } else {
                // A null targetState always fails, even if the response carries a state.
                throw new AuthorizationException("Request parameter 'state' is null.","");
            }


            //codeチェック
            String code = params.get("code");
            if (code == null) {
                Log.e("d","No authorization code parameter.");
                throw new AuthorizationException("No authorization code parameter.","");
            }

            //id_tokenチェック
            String idToken = params.get("id_token");
            if (idToken == null) {
                Log.e("d","Not found id_token parameters.");
                throw new AuthorizationException("Not found id_token parameters.","");
            }

            String serviceUrl = params.get("service_url");
            // serviceUrl may be null; isSignupComplete passes through unchanged.
            return new AuthorizationResult(code, idToken, serviceUrl, isSignupComplete);
        } else {
            //エラー
            String error = params.get("error");
            String errorDescription = params.get("error_description");
            // An error response fails whatever other parameters it carries; error_description may
            // be null.
            CoroutineUtils.logError("d","error=" + error + ", error_description=" + errorDescription);
            throw new AuthorizationException(error, errorDescription);
        }
    }
}
