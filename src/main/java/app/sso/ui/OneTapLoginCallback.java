/*
 * When the DeleteCallback finishes, reaches the enclosing activity through the step's outer
 * references for an application context. It then calls YJLoginManager.s with that context, the
 * client ID stored at construction and a new continuation built around the same step.
 */
package app.sso.ui;

import android.content.Context;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.sso.OneTapLoginViewActivity$a;
import jp.co.weltalin.cybevio.sso.OneTapLoginViewActivity$a$a;
import jp.co.weltalin.cybevio.sso.OneTapLoginViewActivity$a$a$a;

import sharedstore.DeleteCallback;

public final class OneTapLoginCallback implements DeleteCallback {
    public final OneTapLoginViewActivity$a$a parentStep;
    public final String clientId;

    public OneTapLoginCallback(OneTapLoginViewActivity$a$a step, String clientId) {
        this.parentStep = step;
        this.clientId = clientId;
    }

    @Override
    public final void onFinished() {
        OneTapLoginViewActivity$a$a step = parentStep;
        OneTapLoginViewActivity$a outer = step.this$1;
        Context applicationContext = outer.this$0.getApplicationContext();
        YJLoginManager.s(applicationContext, clientId, new OneTapLoginViewActivity$a$a$a(step));
    }
}
