package androidx.media3.common;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.co.weltalin.cybevio.sso.PasskeyManagementActivity;

/**
 * The passkey management screen's login result: after a login the page is loaded again, now as
 * the logged-in user.
 */
public final class s_2 implements ActivityResultCallback<ActivityResult> {
    public final Object a;
    public final int b;

    public s_2(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        PasskeyManagementActivity activity = (PasskeyManagementActivity) this.a;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.getBinding().webView.reload();
        }
    }
}
