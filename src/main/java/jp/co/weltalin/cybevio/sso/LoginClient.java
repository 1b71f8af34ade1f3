/*
 * Runs one login attempt. authorization() makes sure a snonce is set, using GetSharedData when
 * none is, then builds the authorization Uri. When responseType is "none" the request goes through
 * an AuthorizationClient with no visible screen; for any other value it goes through an
 * AuthorizationWebview. Success starts a loader that verifies the result and fetches a token;
 * onVerifyAndGetTokenFinished then saves the tokens, tells the LoginListener and saves shared
 * data. Each terminal outcome reports to the listener and then sets both listener and activity to
 * null.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.core.util.TokenUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.data.util.CookieUtil;
import jp.co.weltalin.cybevio.data.util.ParamCacheUtil;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sso.aidl.GetSharedData;
import jp.co.weltalin.cybevio.sso.aidl.GetSharedDataListener;
import jp.co.weltalin.cybevio.sso.aidl.SaveSharedData;
import jp.co.weltalin.cybevio.sso.aidl.SaveSharedDataListener;
import jp.co.weltalin.cybevio.sso.api.authorization.AppAuthorizationRequest;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationListener;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationWebview;
import jp.co.weltalin.cybevio.sso.api.gettoken.VerifyAndGetTokenAsyncTaskCallbacks;
import jp.co.weltalin.cybevio.sso.api.gettoken.VerifyAndGetTokenCallbacks;
import jp.co.weltalin.cybevio.sso.util.AppLoginDataUtil;

import compat.CompatFragmentActivity;

public class LoginClient
    implements AuthorizationListener, VerifyAndGetTokenCallbacks {

    private static final String logTag = LoginClient.class.getSimpleName();
    public static final String AUTHORIZATION_ERROR_INTERACTION_REQUIRED = "interaction_required";
    private CompatFragmentActivity activity;
    private Context context;
    /**
     * True by default; disableSaveCookie must be called before the token is saved to skip storing
     * the cookie.
     */
    private boolean saveCookieEnabled;
    /**
     * The value "none" selects the screenless AuthorizationClient path; every other value uses the
     * WebView and the screen callbacks.
     */
    private final String responseType;
    private final SSOLoginTypeDetail loginTypeDetail;
    private AuthorizationClient authorizationClient;
    private AuthorizationWebview authorizationWebview;
    private LoginListener listener;
    /**
     * Set only in succeedAuthorization, and later read by saveToken and when building SharedData,
     * so those steps depend on a prior success.
     */
    private AuthorizationResult authorizationResult;

    public LoginClient(CompatFragmentActivity activity1, LoginListener loginlistener, String s, SSOLoginTypeDetail ssologintypedetail) {
        activity = activity1;
        context = activity1.getApplicationContext();
        listener = loginlistener;
        responseType = s;
        loginTypeDetail = ssologintypedetail;
        saveCookieEnabled = true;
    }

    public void authorization() {
        if (TextUtils.isEmpty(YJLoginManager.getInstance().getSnonce())) {
            // Fetch the shared snonce from another app before building the request
            GetSharedDataListener getshareddatalistener = new GetSharedDataListener() {

                @Override
                public final void onFinishedGetSharedData(SharedData shareddata) {
                    // A null result or an empty shared snonce keeps the current one; the request
                    // is built and sent either way.
                    if (shareddata != null && !TextUtils.isEmpty(shareddata.getSharedSnonce())) {
                        YJLoginManager.getInstance().setSnonce(shareddata.getSharedSnonce());
                    }
                    String s = responseType;
                    SSOLoginTypeDetail ssologintypedetail = loginTypeDetail;
                    Uri uri = AppAuthorizationRequest.generateUri(s, ssologintypedetail);
                    authorization(uri);
                }
            };
            Context context1 = context;
            GetSharedData getshareddata = new GetSharedData(context1);
            getshareddata.perform(getshareddatalistener);
            return;
        } else
        {
            String s = responseType;
            SSOLoginTypeDetail ssologintypedetail = loginTypeDetail;
            Uri uri = AppAuthorizationRequest.generateUri(s, ssologintypedetail);
            authorization(uri);
            return;
        }
    }

    /**
     * Exactly one of authorizationClient and authorizationWebview is created, depending on
     * responseType; the other stays null.
     */
    public void authorization(Uri uri) {
        if ("none".equals(responseType)) {
            AuthorizationListener authorizationlistener = this;
            AuthorizationClient authorizationclient = new AuthorizationClient(authorizationlistener);
            authorizationClient = authorizationclient;
            CompatFragmentActivity fragmentActivity = activity;
            AuthorizationClient authorizationclient1 = authorizationClient;
            authorizationclient1.reqAuthorizationClient(fragmentActivity, uri);
            return;
        } else
        {
            LoginListener loginlistener = listener;
            // The screen is reported as displayed before the WebView loads, which lets a
            // LoginBaseActivity remove its progress dialog.
            loginlistener.onDisplayScreen();
            CompatFragmentActivity fragmentActivity1 = activity;
            AuthorizationWebview authorizationwebview = new AuthorizationWebview(fragmentActivity1);
            authorizationWebview = authorizationwebview;
            AuthorizationWebview authorizationwebview1 = authorizationWebview;
            AuthorizationListener authorizationlistener1 = this;
            authorizationwebview1.perform(uri, authorizationlistener1);
            return;
        }
    }

    public void succeedAuthorization(AuthorizationResult authorizationresult) {
        String s = logTag;
        CybeVioLogger.debug(s, "Authorization success.");
        // Null on the WebView path, so listener removal applies only to the screenless client.
        if (authorizationClient != null) {
            authorizationClient.removeListener();
        }
        // Mirrors the onDisplayScreen call in authorization(uri): only a screen that was displayed
        // is hidden.
        if (!"none".equals(responseType)) {
            listener.onHideScreen();
        }
        authorizationResult = authorizationresult;
        Bundle bundle = new Bundle();
        // The cached nonce is passed along with the code and id token, so the loader can check the
        // result against this request.
        String s1 = ParamCacheUtil.getNonce();
        bundle.putString("nonce", s1);
        String s2 = authorizationResult.getCode();
        bundle.putString("code", s2);
        String s3 = authorizationResult.getIdToken();
        bundle.putString("id_token", s3);
        Context context1 = context;
        VerifyAndGetTokenCallbacks verifyandgettokencallbacks = this;
        VerifyAndGetTokenAsyncTaskCallbacks verifyandgettokenasynctask = new VerifyAndGetTokenAsyncTaskCallbacks(context1, verifyandgettokencallbacks);
        VerifyAndGetTokenAsyncTaskCallbacks verifyandgettokenasynctask1 = verifyandgettokenasynctask;
        // This object is passed as the callbacks, so the loader's result comes back through
        // onVerifyAndGetTokenFinished.
        activity.getSupportLoaderManager().initLoader(0, bundle, verifyandgettokenasynctask1);
    }

    public void failedAuthorization(String s) {
        String s1 = logTag;
        String s2 = (new StringBuilder("Authorization failed. errorCode:")).append(s).toString();
        CybeVioLogger.info(s1, s2);
        if (authorizationClient != null) {
            authorizationClient.removeListener();
        }
        // The error code from the authorization result becomes the exception's code, so the
        // listener can tell failure kinds apart.
        YJLoginException yjloginexception = new YJLoginException(s, "failed to authorization.");
        listener.onFailureLogin(yjloginexception);
        listener = null;
        activity = null;
    }

    public void onVerifyAndGetTokenFinished(BearerToken bearertoken) {
        String s = logTag;
        CybeVioLogger.debug(s, "onGetTokenLoaderFinished.");
        // Three outcomes: no token, a token that could not be saved, and success. Each ends by
        // setting listener and activity to null.
        if (bearertoken == null) {
            YJLoginException yjloginexception2 = new YJLoginException("get_token_error", "failed to get token.");
            listener.onFailureLogin(yjloginexception2);
            listener = null;
            activity = null;
        } else
        if (!saveToken(bearertoken)) {
            String s1 = logTag;
            CybeVioLogger.error(s1, "failed to save token.");
            YJLoginException yjloginexception = new YJLoginException("save_token_error", "failed to save token");
            listener.onFailureLogin(yjloginexception);
            listener = null;
            activity = null;
        } else {
            Context context1 = context;
            // The logged-out launch count is cleared on success, before the listener is told.
            AppLoginDataUtil.clearNumOfLaunchAppLogoutState(context1);
            LoginListener loginlistener = listener;
            loginlistener.onSuccessLogin();
            YJLoginManager yjloginmanager = YJLoginManager.getInstance();
            String s2 = yjloginmanager.getSnonce();
            String s3 = authorizationResult.getIdToken();
            // Pairs the current snonce, which may be the one set from shared data in
            // authorization(), with the id token from this login.
            final SharedData sharedData = new SharedData(s2, s3);
            SaveSharedDataListener savesharedlistener = new SaveSharedDataListener() {

                @Override
                public final void onFinishedSavedSharedData() {
                }

            };
            Context context2 = context;
            SaveSharedData savesharedata = new SaveSharedData(context2);
            savesharedata.perform(sharedData, savesharedlistener);
            // The references are dropped right after the save starts; its completion is not
            // awaited, because the listener above does nothing.
            listener = null;
            activity = null;
        }
    }

    /**
     * Returns false when the id token cannot be parsed; that check comes before any stored data
     * changes, so a failed parse leaves storage untouched.
     */
    private boolean saveToken(BearerToken bearertoken) {
        DataManager datamanager = DataManager.getInstance();
        String s = authorizationResult.getIdToken();
        String s1;
        try {
            IdTokenObject idtokenobject = new IdTokenObject(s);
            s1 = idtokenobject.getYid();
        } catch (IdTokenException idtokenexception) {
            String s2 = logTag;
            String s3 = (new StringBuilder("error=")).append(idtokenexception.getMessage()).toString();
            CybeVioLogger.error(s2, s3);
            return false;
        }
        // Runs before the new access token, id token and YID are written, so those writes are not
        // followed by a delete for the same YID.
        TokenUtil.deleteToken(context, s1);
        Context context1 = context;
        datamanager.saveAccessToken(context1, s1, bearertoken);
        Context context2 = context;
        datamanager.saveIdTokenString(context2, s1, s);
        Context context3 = context;
        datamanager.addLoginYID(context3, s1);
        if (saveCookieEnabled) {
            Context context4 = context;
            String s4 = CookieUtil.getYahooCookie(context4);
            // An empty or missing cookie is not saved, even when cookie saving is enabled.
            if (!TextUtils.isEmpty(s4)) {
                Context context5 = context;
                DataManager.getInstance().saveYahooCookie(context5, s1, s4);
            }
        }
        return true;
    }

    /**
     * Returns null on the "none" path and before authorization(uri) has run.
     */
    public WebView getWebView() {
        if (authorizationWebview != null) {
            return authorizationWebview.getWebview();
        } else {
            return null;
        }
    }

    public void disableSaveCookie() {
        saveCookieEnabled = false;
    }

}
