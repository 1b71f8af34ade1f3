package androidx.media3.common;

import android.app.Activity;

import app.ad.size.AuthSession;
import app.sso.ui.LoginFlow;
import app.sso.ui.SnonceValue;
import jp.co.weltalin.cybevio.sdk.SharedData;
import sharedstore.ResultCallback;

/**
 * The login flow's answer to the shared data: the snonce that the other apps share is kept and
 * the authorization runs again with it. Without a snonce the authorization fails.
 */
public final class m implements ResultCallback {
    public final Object a;

    public m(LoginFlow flow) {
        this.a = flow;
    }

    @Override
    public void onResult(SharedData sharedData) {
        final LoginFlow flow = (LoginFlow) this.a;
        Activity activity = flow.activity;
        if (activity == null) {
            return;
        }
        String shared = sharedData != null ? sharedData.getSharedSnonce() : null;
        final SnonceValue snonce = shared == null || shared.isEmpty() ? null : new SnonceValue(shared);
        activity.runOnUiThread(() -> {
            if (snonce == null) {
                flow.onAuthorizationFailed(null);
            } else {
                AuthSession.snonce = snonce;
                flow.authorize();
            }
        });
    }
}
