package androidx.media3.common;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.size.AuthSession;
import app.sso.ui.LoginFlow;
import app.sso.ui.SnonceValue;
import cybevio.storage.DataStorage;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sso.Snonce;
import sharedstore.ResultCallback;

/**
 * The login flow's answer to the shared data: the snonce that the other apps share is kept and
 * the authorization runs again with it. Without one, a snonce is made and kept where this app's
 * shared-data service hands it to the other apps.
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
        if (TextUtils.isEmpty(shared)) {
            shared = Snonce.generate();
            DataStorage.getInstance().saveSnonce(activity.getApplicationContext(), shared);
        }
        final SnonceValue snonce = new SnonceValue(shared);
        activity.runOnUiThread(() -> {
            AuthSession.snonce = snonce;
            flow.authorize();
        });
    }
}
