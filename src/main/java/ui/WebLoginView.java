/*
 * Holds the shared state of the WebView login screen; the WebView clients, click listeners and
 * lifecycle observer read and write it through public fields. It fills in and shows the error
 * panel for a given error type. It also ends the login: it reports failure to the LoginFlow
 * callback and releases the callback, activity and layout references.
 */
package ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.sso.ui.LoginFlow;
import app.sso.ui.ProgressMessageHandler;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.sso.LinearLayoutWithListener;
import jp.co.weltalin.cybevio.sso.fido.PasskeyWebListener;

@SuppressLint("SetJavaScriptEnabled")
public final class WebLoginView {

    public final static int ERROR_NONE = 0;

    /**
     * Its activity is set in the constructor and cleared together with the host's activity when
     * the login ends.
     */
    public final ProgressMessageHandler messageHandler = new ProgressMessageHandler();
    public LoginFlow callback;

    /**
     * Becomes true at the first redirect MainWebViewClient sees; later navigations and most error
     * events are then ignored.
     */
    public boolean loginHandled;
    public YJLoginManager loginManager;
    public boolean signupComplete;
    public PasskeyWebListener passkeyListener;
    /**
     * Built once in the constructor from the activity passed in.
     */
    public final jp.co.weltalin.cybevio.sso.fido.PasskeyHandlerImpl passkeyClient;
    /** The same handler under the name the login flow reads. */
    public final jp.co.weltalin.cybevio.sso.fido.PasskeyHandlerImpl passkeyHandler;

    public FragmentActivity activity;
    /**
     * Main-frame URL of the last HTTP error seen before the redirect; set to null again at each
     * navigation inside the domain.
     */
    public Uri failedUrl;

    public LinearLayoutWithListener layout;
    public WebView webView;
    public FrameLayout loadingView;

    public WebLoginView(FragmentActivity activity) {
        this.activity = activity;

        passkeyClient = new jp.co.weltalin.cybevio.sso.fido.PasskeyHandlerImpl(activity);
        passkeyHandler = passkeyClient;
        messageHandler.activity = activity;
    }

    /**
     * Needs layout, loadingView and activity set, and the error views present in the activity.
     * errorType picks the text: ERROR_NONE (0) for not connected, 2 for invalid date with a
     * settings button, 999 for unknown. Any other value shows the panel with its texts left as
     * they were.
     */
    public static void showErrorPage(WebLoginView webLoginView, int errorType) {
        webLoginView.layout.setBackgroundResource(R.color.appsso_light_gray);

        final View errorView = webLoginView.activity.findViewById(R.id.appsso_webview_network_error);
        final TextView textViewTitle = webLoginView.activity.findViewById(R.id.appsso_error_title);
        final TextView textViewDialog = webLoginView.activity.findViewById(R.id.appsso_error_description);
        final Button button = webLoginView.activity.findViewById(R.id.appsso_error_btn);

        final TextView retryView = webLoginView.activity.findViewById(R.id.appsso_webview_back_link);
        // Whatever the error type, the back link ends the login with "network_error".
        retryView.setOnClickListener(new RetryClickListener(webLoginView));

        // ロード中のビューを非表示
        webLoginView.loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        switch (errorType) {
            case ERROR_NONE:
                textViewTitle.setText(R.string.appsso_network_not_connecting_error_title);
                textViewDialog.setVisibility(View.VISIBLE);
                textViewDialog.setText(R.string.appsso_network_not_connecting_error_description);
                break;

            // 日付が無効
            case 2:
                textViewTitle.setText(R.string.appsso_date_invalid_error_title);
                textViewDialog.setVisibility(View.VISIBLE);
                textViewDialog.setText(R.string.appsso_date_invalid_error_description);

                // Only the date case shows the button; the other cases leave its visibility
                // unchanged.
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.appsso_date_invalid_error_button);
                button.setOnClickListener(new DateSettingsClickListener(webLoginView));
                break;

            // 不明なエラー
            case 999: {
                textViewTitle.setText(R.string.appsso_unknown_error_title);
                textViewDialog.setVisibility(View.VISIBLE);
                textViewDialog.setText(R.string.appsso_webview_login_retry);
                break;
            }
        }
    }

    /**
     * finishLogin under the name the login flow calls.
     */
    public final void onAuthorizationFailed(@Nullable String error) {
        finishLogin(error);
    }

    /**
     * A null callback skips the report, but the cleanup still runs. Afterwards activity is null,
     * so showErrorPage cannot be used for this host.
     */
    public final void finishLogin(@Nullable String error) {
        if (callback != null) {
            callback.onAuthorizationFailed(error);
        }
        if (layout != null) {
            layout.a = null;
        }
        callback = null;

        activity = null;
        messageHandler.activity = null;
    }
}
