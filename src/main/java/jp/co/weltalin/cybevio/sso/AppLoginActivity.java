/*
 * Runs an app login inside an activity whose flow moves through asynchronous callbacks. Shared
 * data is read first; when no authUri extra is given and a shared ID token and snonce exist, an
 * slogin request is tried before authorization. Authorization uses a client without a WebView when
 * the prompt contains "none", and a WebView otherwise. A returned code plus the stored nonce is
 * exchanged through a loader, and on success the snonce and ID token are saved back before
 * closing. The AppLoginExplicit singleton carries the state these callbacks read and change, and
 * every end of the flow goes through finishLogin.
 */
package jp.co.weltalin.cybevio.sso;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import jp.co.weltalin.cybevio.AppLoginExplicit;
import jp.co.weltalin.cybevio.core.ult.CybeVioUlt;
import jp.co.weltalin.cybevio.core.util.StringUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.sdk.R;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdToken;
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdTokenListener;
import jp.co.weltalin.cybevio.sso.aidl.GetSharedData;
import jp.co.weltalin.cybevio.sso.aidl.GetSharedDataListener;
import jp.co.weltalin.cybevio.sso.aidl.SaveSharedData;
import jp.co.weltalin.cybevio.sso.aidl.SaveSharedDataListener;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationListener;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationWebview;
import jp.co.weltalin.cybevio.sso.api.gettoken.GetTokenAPICallbacks;
import jp.co.weltalin.cybevio.sso.api.gettoken.GetTokenLoaderCallbacks;
import jp.co.weltalin.cybevio.sso.api.slogin.SloginClient;
import jp.co.weltalin.cybevio.sso.api.slogin.SloginListener;
import jp.co.weltalin.cybevio.sso.util.AppLoginDataUtil;
import jp.co.weltalin.cybevio.sso.util.DeviceUtil;

import compat.BaseFragmentActivity;

/**
 * アプリログインを行うActivity
 */
public class AppLoginActivity extends BaseFragmentActivity 
        implements GetSharedDataListener, AuthorizationListener, GetTokenAPICallbacks, SloginListener {

    /**
     * ログ用Tag
     */
    private static final String TAG = AppLoginActivity.class.getSimpleName();

    /**
     * Singleton holding prompt, snonce, login type and client settings; callbacks change its
     * prompt to steer which authorization path startAuthorization takes.
     */
    private AppLoginExplicit appLoginExplicit;

    /**
     * Created only on the prompt=none path, so it stays null after a WebView-only flow; the
     * callbacks check for null before removing its listener.
     */
    private AuthorizationClient authorizationClient;

    /**
     * Set only on the WebView path; onDestroy and onKeyUp treat null as "no WebView was ever
     * shown".
     */
    private AuthorizationWebview authorizationWebview;

    /**
     * Assigned just before reqLoginClient, so succeedSlogin and failedSlogin can dereference it
     * because they only arrive after that call.
     */
    private SloginClient sloginClient;

    /**
     * AuthorizationEndpointのURI
     */
    private String authUri;

    /**
     * ProgressDialogのハンドラ
     */
    private ProgressDialogHandler progressDialogHandler = new ProgressDialogHandler();

    /**
     * ZeroTap失敗時、ログイン画面をスキップするかどうか
     */
    private boolean skipZeroTapFail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CybeVioLogger.info(TAG, "onCreate AppLoginActivity");

        // AppLoginExplicitのインスタンスを取得
        appLoginExplicit = AppLoginExplicit.getInstance();
        // Reset on every creation; this value is what SloginClient receives as its login type.
        appLoginExplicit.loginType = "suggest";

        // アプリログインのレイアウトを表示
        setContentView(R.layout.appsso_webview_app_login);
        
        // UL-T計測：ログイン開始を通知
        CybeVioUlt.notifyStartLogin(
                appLoginExplicit.notification,
                AppLoginExplicit.chkIdToken(this),
                appLoginExplicit.loginTypeDetail 
                );
        
        // ZeroTap失敗時のフラグを取得
        skipZeroTapFail = getIntent().getBooleanExtra("zeroTapFailSkip", false);

        // Message 1 shows the dialog with the chosen text; message 2, sent by startAuthorization's
        // WebView path or finishLogin, hides it.
        showLoadingMessage();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CybeVioLogger.debug(TAG, "onPostCreate");

        // 事前チェックでエラーがあった場合は終了
        if (getIntent().getBooleanExtra("preCheckError", false)) {
            CybeVioLogger.error(TAG, "pre-check error");
            // Even on a pre-check error, finishLogin still reports the end of login and closes,
            // but shared data is never requested.
            finishLogin();
            return;
        }
        
        // 共有データを取得
        new GetSharedData(getApplicationContext()).perform(AppLoginActivity.this);
    }

    @Override
    public void onFinishedGetSharedData(SharedData data) {
        // URIを取得
        authUri = getIntent().getStringExtra("authUri");

        // A non-empty authUri skips slogin entirely, even when a shared ID token exists.
        if (!StringUtil.isEmpty(authUri)) {
            // AuthorizationEndpointを開く
            CybeVioLogger.debug(TAG, "request uri" + authUri);
            // The singleton's snonce is replaced only by a non-empty shared one; otherwise its
            // current value is kept.
            if (data != null && !StringUtil.isEmpty(data.getSharedSnonce())) {
                appLoginExplicit.snonce = data.getSharedSnonce();
            }
            startAuthorization();

        } else {
            // slogin is tried only when both token and snonce are present and loginTypeDetail is
            // one of the three cases below; any other value falls through to the zero-tap check
            // and WebView authorization.
            if (data != null && !StringUtil.isEmpty(data.getSharedIdToken()) && !StringUtil.isEmpty(data.getSharedSnonce())) {
                // SLoginAPIを呼び出す
                switch (appLoginExplicit.loginTypeDetail) {
                    case "app_zerotap":
                    case "app_promotion":
                    case "app_onetap":
                        // Clearing the prompt sends the later authorization to the WebView, while
                        // prompt=none makes it a silent request through AuthorizationClient.
                        if (appLoginExplicit.enableMultiProfile) {
                            // マルチプロファイル有効
                            appLoginExplicit.clearPrompt();
                        } else {
                            // prompt=noneの付加
                            appLoginExplicit.setPrompt(new String[]{"none"});
                        }
                        String sharedIdToken = data.getSharedIdToken();
                        String sharedSnonce = data.getSharedSnonce();
                        CybeVioLogger.info(TAG, "call sLogin.");
                        sloginClient = new SloginClient(sharedIdToken, sharedSnonce,
                                appLoginExplicit.loginType, appLoginExplicit.clientId,
                                appLoginExplicit.getVersion(),
                                appLoginExplicit.loginTypeDetail,
                                AppLoginActivity.this);
                        sloginClient.reqLoginClient(AppLoginActivity.this);
                        // Returning here leaves the rest of the flow to succeedSlogin or
                        // failedSlogin.
                        return;
                }
            }
            
            // ZeroTap失敗時の画面スキップ
            if ("app_zerotap".equals(appLoginExplicit.loginTypeDetail) && skipZeroTapFail) {
                CybeVioLogger.debug(TAG, "zero tap fail skip");
                finishLogin();
                return;
            }
            
            // AuthorizationEndpointを開く
            CybeVioLogger.debug(TAG, "open Authorization by webview");
            if (data != null && !StringUtil.isEmpty(data.getSharedSnonce())) {
                appLoginExplicit.snonce = data.getSharedSnonce();
            }
            startAuthorization();
        }
    }

    @Override
    public void succeedSlogin() {
        CybeVioLogger.info(TAG, "slogin success.");
        // The listener is detached before continuing so this client delivers no further callbacks.
        sloginClient.removeListener();

        // 認可処理を行う
        startAuthorization();
    }

    @Override
    public void failedSlogin(String errorCode) {
        CybeVioLogger.error(TAG, "slogin failed. errorCode:" + errorCode);
        sloginClient.removeListener();

        // A null code or a number of 11000 and above falls back while keeping the shared token;
        // lower codes delete it first, e.g. "10500" deletes, "11000" does not.
        if (errorCode == null || Integer.parseInt(errorCode) >= 11000) {
            fallbackToWebLogin();

        } else {
            // IDトークンを削除
            new DeleteSharedIdToken(getApplicationContext()).perform(new DeleteSharedIdTokenListener() {
                @Override
                public void onFinishedDeleteSharedIdToken() {
                    // Fallback waits until the deletion has finished.
                    fallbackToWebLogin();
                }
            });
        }
    }

    /**
     * WebViewへフォールバックします
     *
     * ZeroTap失敗時のスキップ指定がある場合は、ログイン画面をスキップします。それ以外は、ログイン画面へフォールバックします
     */
    private void fallbackToWebLogin() {
        // スキップ指定がある場合
        if (skipZeroTapFail) {
            // ログイン画面をスキップする
            finishLogin();
        } else {
            if ("app_onetap".equals(appLoginExplicit.loginTypeDetail)) {
                // Only one-tap logins show this toast before the login page.
                Toast.makeText(this, "ログインできませんでした", Toast.LENGTH_LONG).show();
            }
            // startAuthorization picks its path from whether the prompt contains "none", so the
            // prompt is set before calling it.
            appLoginExplicit.setPrompt("recognize");
            startAuthorization();
        }
    }
    
    /**
     * 認可処理を開始します。
     */
    private void startAuthorization() {
        try {
            CybeVioLogger.info(TAG, "Request authorization.");

            // With prompt=none no page is shown and the result comes back through the
            // AuthorizationListener callbacks.
            if (appLoginExplicit.containsPrompt("none")) {
                // prompt=noneの場合は、Webviewを使用しない
                authorizationClient = new AuthorizationClient(AppLoginActivity.this);
                authorizationClient.reqAuthorizationClient(this, authUri);
            } else {
                // Webviewを使用して認可画面を開く
                progressDialogHandler.sendMessage(
                        progressDialogHandler.obtainMessage(2));
                // Message 2 hides the loading dialog so the WebView's authorization page is
                // visible.
                authorizationWebview = new AuthorizationWebview(this);
                authorizationWebview.perform(authUri, AppLoginActivity.this);
            }
        } catch (Exception e) {
            // Any failure while starting authorization ends the login rather than leaving the
            // activity open.
            CybeVioLogger.error(TAG, "error=" + e.getMessage());
            e.printStackTrace();
            finishLogin();
        }
    }

    @Override
    public void succeedAuthorization(String code) {
        CybeVioLogger.info(TAG, "Authorization success.");

        // Only the WebView path hid the dialog earlier, so only that path needs it shown again
        // during the token exchange.
        if (!appLoginExplicit.containsPrompt("none")) {
            showLoadingMessage();
        }

        // AuthorizationClientのリスナーを解除
        if (authorizationClient != null) {
            authorizationClient.removeListener();
        }

        // nonceを取得
        CybeVioLogger.info(TAG, "call PublishToken.");
        String nonce;
        try {
            // The nonce comes from DataManager after init with the application context; if loading
            // throws, the login ends with no token request.
            DataManager dataManager = DataManager.getInstance();
            dataManager.init(getApplicationContext());
            nonce = dataManager.loadNonce();
        } catch (Exception e) {
            CybeVioLogger.error(TAG, "load nonce.");
            finishLogin();
            return;
        }
        
        // GetTokenAPIを呼び出す
        Bundle params = new Bundle();
        params.putString("code", code);
        params.putString("nonce", nonce);
        params.putString("clientId", appLoginExplicit.clientId);
        // The custom URI scheme is sent as the redirect URI.
        params.putString("redirectUri", appLoginExplicit.customUriScheme);
        
        GetTokenLoaderCallbacks getTokenLoaderCallbacks = new GetTokenLoaderCallbacks(getApplicationContext(), this);
        // Loader id 0 matches the destroyLoader(0) call in onGetTokenLoaderFinished.
        getSupportLoaderManager().initLoader(0, params, getTokenLoaderCallbacks);
    }

    @Override
    public void failedAuthorization(String error) {
        CybeVioLogger.info(TAG, "Authorization failed.");

        if (authorizationClient != null) {
            authorizationClient.removeListener();
        }
        // For a silent prompt=none request that needs user interaction, clearing the prompt makes
        // the retry open the WebView.
        if ("interaction_required".equals(error)) {
            // promptを外して再度認可処理
            appLoginExplicit.clearPrompt();
            startAuthorization();
        } else {
            // The "login_skiped" error, spelled as the code compares it, notifies a skip before
            // closing, when a notification target exists.
            if ("login_skiped".equals(error) && appLoginExplicit.notification != null) {
                // ログインをスキップした場合
                appLoginExplicit.notification.finishedLoginSkip();
            }
            // それ以外のエラーコードは画面終了
            finishLogin();
        }
    }

    @Override
    public void onGetTokenLoaderFinished(Boolean result) {
        CybeVioLogger.verbose(TAG, "onGetTokenLoaderFinished.");

        // Loaderを破棄
        getSupportLoaderManager().destroyLoader(0);

        if (result) {
            // トークンの保存処理
            SharedData saveData = new SharedData(appLoginExplicit.snonce, appLoginExplicit.getIdToken());
            new SaveSharedData(getApplicationContext()).perform(saveData, new SaveSharedDataListener() {
                @Override
                public void onFinishedSavedSharedData() {
                    finishLogin();
                }
            });
            
        } else {
            // トークン発行に失敗した場合は終了
            CybeVioLogger.info(TAG, "Token publish faild.");
            // A failed token exchange closes without saving shared data.
            finishLogin();
        }
    }

    /**
     * ログインを完了し、画面を閉じます。
     */
    private void finishLogin() {
        // Hides the loading dialog on every exit path, including ones where it was never shown.
        progressDialogHandler.sendMessage(
                progressDialogHandler.obtainMessage(2));

        // Login is notified only when the app is logged in; failed paths still report the end of
        // login and close.
        if (AppLoginExplicit.isLogin(getApplicationContext())) {
            // アプリログアウト情報をクリア
            AppLoginDataUtil.clearNumOfLaunchAppLogoutState(getApplicationContext());
            // ログイン完了を通知
            appLoginExplicit.notifyLogin(this);
        }
        
        // UL-T計測：ログイン終了を通知
        CybeVioUlt.notifyFinishedLogin(
                appLoginExplicit.notification,
                AppLoginExplicit.chkIdToken(this),
                appLoginExplicit.loginTypeDetail 
               );
        
        finish();
    }
    
    /**
     * ローディング表示メッセージ
     */
    private void showLoadingMessage() {
        String msg;
        // The displaySyncMsg extra picks between the sync text and the generic loading text.
        if (getIntent().getBooleanExtra("displaySyncMsg", false)) {
            msg = "Yahoo! JAPAN ID\nログイン情報の同期中";
        } else {
            msg = "読み込み中...";
        }
        progressDialogHandler.sendMessage(
                progressDialogHandler.obtainMessage(1, msg));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        CybeVioLogger.verbose(TAG, "onResume");

        // The handler is bound to this activity while resumed and unbound in onDestroy, matching
        // pause/resume of its dialog.
        progressDialogHandler.setActivity(this);
        progressDialogHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        CybeVioLogger.verbose(TAG, "onPause");

        progressDialogHandler.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CybeVioLogger.verbose(TAG, "onDestroy");

        progressDialogHandler.setActivity(null);

        // WebViewのオブジェクトを解放
        if (authorizationWebview == null) {
            return;
        }
        WebView webview = authorizationWebview.getWebview();
        if (webview == null) {
            return;
        }
        // The WebView is detached from its parent before being cleared and destroyed.
        ViewGroup parent = ((ViewGroup) webview.getParent());
        if (parent != null) {
            parent.removeView(webview);
        }
        if (webview != null) {
            // Stops loading, clears cache, form data, history and both clients, then destroys the
            // WebView.
            webview.stopLoading();
            webview.clearCache(true);
            webview.clearFormData();
            webview.clearHistory();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Without a WebView the back key is not consumed here and super is not called.
                if (authorizationWebview == null) {
                    return false;
                }
                WebView webview = authorizationWebview.getWebview();
                // Back is handled here only when the WebView has history; otherwise it goes to
                // super.
                if (webview.canGoBack()) {
                    // ネットワークエラー表示中は画面を閉じる
                    View networkErrorLayout = findViewById(R.id.appsso_webview_network_error);
                    // While the network error layout is visible, back closes the activity instead
                    // of navigating.
                    if (networkErrorLayout != null && networkErrorLayout.getVisibility() == View.VISIBLE) {
                        finish();
                    } else if (DeviceUtil.isTv(getApplicationContext())) {
                        // TVでログイン画面を表示中の場合は画面を閉じる
                        if (AppLoginExplicit.isLoginURL(webview.getUrl())) {
                            // On a TV, back from the login URL closes the activity; elsewhere it
                            // steps back in WebView history.
                            finish();
                        } else {
                            webview.goBack();
                        }
                    } else {
                        // 1つ前の画面に戻る
                        webview.goBack();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
