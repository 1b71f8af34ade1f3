/*
 * Drives an authorization login through a WebView and hands the result to a token loader.
 * authorize builds the URI from mode, the stored snonce and state, or starts a SharedDataGetter
 * when no snonce is stored. loadAuthorizationPage either shows a configured WebLoginView or, when
 * mode is "none", loads the URI in a hidden WebView watched by a ResponseParser.
 * onAuthorizationSuccess starts the loader with code, ID token and nonce; onAuthorizationFailed
 * reports a YJLoginException to the LoginCallback and releases the callback and activity.
 */
package app.sso.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.loader.app.LoaderManager;
import androidx.media3.common.y_2;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import app.ad.size.AuthSession;
import app.ad.size.LoginUrlBuilder;
import app.login.loader.LoginTokenLoaderCallbacks;
import app.network.UserAgentProvider;
import app.secure.CookieHelper;
import passkey.ErrorReporter;
import sharedstore.SharedDataGetter;
import ui.AuthWebViewClient;
import ui.MainWebViewClient;
import ui.ProgressWebChromeClient;
import ui.ResponseParser;
import ui.WebAuthnCleanupObserver;
import ui.WebLoginView;

import java.util.EventListener;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.sso.LinearLayoutWithListener;
import jp.co.weltalin.cybevio.sso.YJLoginException;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;
import jp.co.weltalin.cybevio.sso.fido.PasskeyWebListener;

public final class LoginFlow implements EventListener {
    /**
     * If a loader with this ID already exists for the activity, initLoader reuses it instead of
     * creating one with the new bundle.
     */
    public static final int LOADER_ID = 0;
    /**
     * "none" selects the hidden WebView path and suppresses the onLoginDone and onLoadingRequested
     * calls; any other value shows the visible login screen.
     */
    public final String mode;
    public final Context appContext;
    /** The application context under the name the token loader reads. */
    public final Context context;
    @VisibleForTesting
    public AuthorizationResult authorizationResult;
    /**
     * Cleared after an error is reported, so onLoginError reaches it at most once; every use
     * checks it for null first.
     */
    public LoginCallback callback;
    public FragmentActivity activity;
    /**
     * Set only on the "none" path; its callback link to this flow is cleared on success or
     * failure.
     */
    public ResponseParser webViewHolder;
    public WebLoginView webViewLoader;
    /**
     * Not assigned in this class; whatever it holds when authorize runs goes into the
     * authorization URI.
     */
    public String state;

    public LoginFlow(@NonNull FragmentActivity activity, @NonNull LoginCallback loginCallback, @NonNull String mode) {
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        this.context = this.appContext;
        this.callback = loginCallback;
        this.mode = mode;
    }

    public final void authorize() {
        SnonceValue config = AuthSession.snonce;
        // With no snonce stored, the shared-data fetch is started with a callback wrapping this
        // flow, and no page is loaded in this call.
        if (config == null) {
            new SharedDataGetter(appContext).start(new androidx.media3.common.m(this), 0);
        } else {
            this.loadAuthorizationPage(LoginUrlBuilder.buildAuthorizationUri(this.mode, config, this.state));
        }
    }

    public final void loadAuthorizationPage(@NonNull Uri uri) {
        AuthWebViewClient webViewClient;
        // equals is called on the literal, so any mode other than exactly "none" takes the visible
        // path.
        if (!("none").equals(this.mode)) {
            if (this.callback != null) {
                this.callback.onLoginDone();
            }
            WebLoginView loader = new WebLoginView(activity);
            webViewLoader = loader;
            loader.callback = this;
            loader.loginManager = YJLoginManager.getInstance();
            loader.loginHandled = false;
            loader.loadingView = loader.activity.findViewById(R.id.appsso_webview_container);
            // A missing container or expandable layout ends the attempt through the loader's
            // failure handler with a null error code, before anything is loaded.
            if (loader.loadingView == null) {
                Log.e("h", "webViewContainer is null");
                loader.onAuthorizationFailed(null);
                return;
            }
            loader.webView = new WebView(loader.activity);
            loader.loadingView.removeAllViews();
            // -1 by -1 is MATCH_PARENT both ways and visibility 0 is VISIBLE, so the login page
            // fills the container on screen.
            loader.loadingView.addView(loader.webView, -1, -1);
            loader.loadingView.setVisibility(0);
            CookieHelper.configure(loader.webView);
            LinearLayoutWithListener expandableLayout = loader.activity.findViewById(jp.co.weltalin.android.customlog.R.id.appsso_expandable_layout);
            loader.layout = expandableLayout;
            if (expandableLayout == null) {
                Log.e("h", "linearLayout is null");
                loader.onAuthorizationFailed(null);
                return;
            }
            expandableLayout.setBackgroundResource(R.color.appsso_webview_background);
            loader.layout.setRotateListener(new y_2(loader));
            CookieHelper.configure(loader.webView);
            loader.webView.resumeTimers();
            loader.webView.requestFocus(130);
            loader.webView.getSettings().setUseWideViewPort(false);
            loader.webView.setScrollBarStyle(0);
            loader.webView.getSettings().setBuiltInZoomControls(false);
            loader.webView.getSettings().setSaveFormData(false);
            loader.webView.getSettings().setDomStorageEnabled(true);
            // Passkey support is wired only when message listeners are supported: page JavaScript
            // reaches the listener as __webauthn_interface__, and an observer on the activity
            // lifecycle is added for cleanup.
            if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                Lifecycle lifecycle = loader.activity.getLifecycle();
                LifecycleCoroutineScope coroutineScope = LifecycleKt.getCoroutineScope(lifecycle);
                ErrorReporter errorReporter = new ErrorReporter(loader.activity, YJLoginManager.getInstance().e());
                PasskeyWebListener passkeyWebListener = loader.passkeyListener =
                        new PasskeyWebListener(coroutineScope, loader.passkeyHandler, errorReporter);
                WebViewCompat.addWebMessageListener(loader.webView, "__webauthn_interface__", PasskeyWebListener.f,
                        passkeyWebListener);
                lifecycle.addObserver(new WebAuthnCleanupObserver(loader));
            }
            loader.webView.setWebViewClient(new MainWebViewClient(loader));
            loader.webView.setWebChromeClient(new ProgressWebChromeClient(loader));
            loader.webView.getSettings().setUserAgentString(UserAgentProvider.getUserAgent(loader.activity));
            loader.webView.getSettings().setJavaScriptEnabled(true);
            loader.webView.clearCache(true);
            loader.webView.requestFocus(130);
            loader.webView.getSettings().setUseWideViewPort(false);
            loader.webView.loadUrl(uri.toString());
            return;
        }
        this.webViewHolder = new ResponseParser();
        this.webViewHolder.callback = this;
        Activity activity = this.activity;
        FrameLayout webViewContainer = activity.findViewById(R.id.appsso_webview_container);
        if (webViewContainer == null) {
            Log.e("a", "webViewContainer is null");
            // This callback was just set to this flow, so the failure lands in
            // onAuthorizationFailed with a null error code.
            this.webViewHolder.callback.onAuthorizationFailed(null);
        } else {
            webViewClient = new AuthWebViewClient(this.webViewHolder.callback);
            WebView webView = new WebView(activity);
            webViewContainer.removeAllViews();
            webViewContainer.addView(webView, -1, -1);
            // Visibility 8 is GONE: on this path the page loads while both the container and the
            // WebView stay hidden.
            webViewContainer.setVisibility(8);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearCache(true);
            webView.getSettings().setUserAgentString(UserAgentProvider.getUserAgent(activity));
            webView.setVisibility(8);
            webView.loadUrl(uri.toString());
        }
    }

    /**
     * errorCode may be null, as in the missing-view cases, and is carried as-is into the log text
     * and the YJLoginException.
     */
    public final void onAuthorizationFailed(@Nullable String errorCode) {
        String message = "Authorization failed. errorCode:" + errorCode;
        Log.i("j", message != null ? message : "");
        if (webViewHolder != null) {
            this.webViewHolder.callback = null;
        }
        YJLoginException yJLoginException = new YJLoginException(errorCode, "failed to authorization.");
        if (this.callback != null) {
            this.callback.onLoginError(yJLoginException);
            this.callback = null;
        }
        // Releases the activity reference, so this instance stops holding the screen after a
        // failure.
        activity = null;
    }

    /**
     * Returns null on the "none" path, before loadAuthorizationPage runs, or when the visible path
     * stopped at a missing container.
     */
    @Nullable
    public final WebView getWebView() {
        if (this.webViewLoader != null) {
            return this.webViewLoader.webView;
        }
        return null;
    }

    public final void onAuthorizationSuccess(@NonNull AuthorizationResult result) {
        if (this.webViewHolder != null) {
            this.webViewHolder.callback = null;
        }
        if (!("none".equals(this.mode) || this.callback == null)) {
            this.callback.onLoadingRequested();
        }
        this.authorizationResult = result;
        Bundle bundle = new Bundle();
        // The nonce comes from a static field elsewhere, not from the authorization result; code
        // and id_token come from the result stored above.
        bundle.putString("nonce", com.google.android.gms.internal.atv_ads_framework.e.c);
        bundle.putString("code", this.authorizationResult.getCode());
        bundle.putString("id_token", this.authorizationResult.getIdToken());
        LoginTokenLoaderCallbacks loginTokenLoaderCallbacks = new LoginTokenLoaderCallbacks();
        loginTokenLoaderCallbacks.context = this.appContext;
        loginTokenLoaderCallbacks.session = this;
        // The loader is bound to this.activity, so activity must still be set when a success
        // arrives.
        LoaderManager.getInstance(this.activity).initLoader(LOADER_ID, bundle, loginTokenLoaderCallbacks);
    }
}
