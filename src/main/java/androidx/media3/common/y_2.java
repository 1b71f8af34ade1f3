package androidx.media3.common;

import android.view.View;

import app.ad.size.AuthSession;
import app.sso.ui.SnonceValue;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sso.LinearLayoutWithListener;
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity;
import sharedstore.ResultCallback;
import ui.WebLoginView;

/**
 * Callbacks of the login screens. For the signup screen: the snonce that the other apps share is
 * kept and the screen is opened again, now loading the signup page; without a snonce the signup
 * fails. For the login WebView: after a rotation the page takes the input focus again.
 */
public final class y_2 implements ResultCallback, LinearLayoutWithListener.OnRotateListener {
    public final Object a;

    public y_2(RegisterNewAccountActivity activity) {
        this.a = activity;
    }

    public y_2(WebLoginView loader) {
        this.a = loader;
    }

    @Override
    public void onResult(SharedData sharedData) {
        final RegisterNewAccountActivity activity = (RegisterNewAccountActivity) this.a;
        String shared = sharedData != null ? sharedData.getSharedSnonce() : null;
        final SnonceValue snonce = shared == null || shared.isEmpty() ? null : new SnonceValue(shared);
        activity.runOnUiThread(() -> {
            if (snonce == null) {
                activity.finishLogin(false, true, false, null);
            } else {
                AuthSession.snonce = snonce;
                activity.recreate();
            }
        });
    }

    @Override
    public void onRotate() {
        WebLoginView loader = (WebLoginView) this.a;
        if (loader.webView != null) {
            loader.webView.requestFocus(View.FOCUS_DOWN);
        }
    }
}
