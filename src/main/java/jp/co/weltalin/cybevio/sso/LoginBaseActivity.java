/*
 * Base activity for a login screen. onCreate sets the login layout, shows a progress dialog and,
 * unless disabled, reports the login start. Subclasses end through finishLoginActivity, which
 * dismisses the dialog, can report completion and toast the logged-in alias, syncs cookies on API
 * 21 and above, and finishes. Show and dismiss go through a ProgressDialogHandler that follows the
 * activity lifecycle, so requests made while paused take effect on resume. The LoginListener
 * screen callbacks map to dismissing and showing the dialog.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.core.ult.CybeVioUlt;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.data.util.CookieUtil;
import jp.co.weltalin.cybevio.sdk.R;

import compat.CompatFragmentActivity;

public abstract class LoginBaseActivity extends CompatFragmentActivity
    implements LoginListener {

    private static final String logTag = LoginBaseActivity.class.getSimpleName();
    private ProgressDialogHandler progressDialogHandler;
    /**
     * Read only inside onCreate, so disableNotifyStartLogin has effect only if called before
     * super.onCreate.
     */
    private boolean notifyStartLoginEnabled;

    public LoginBaseActivity() {
        super();
        notifyStartLoginEnabled = true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.appsso_webview_app_login);
        // This first call creates progressDialogHandler. onResume, onPause, onDestroy and
        // dismissProgressDialog use the handler without a null check, so this must stay in
        // onCreate.
        showProgressDialog();
        if (notifyStartLoginEnabled) {
            CybeVioUlt.notifyStartLogin(YJLoginManager.isValidIdToken(this), getLoginTypeDetail());
        }
    }

    /**
     * Called when login content becomes visible, so the loading dialog is removed; onHideScreen
     * shows it again while work continues off screen.
     */
    public void onDisplayScreen() {
        dismissProgressDialog();
    }

    public void onHideScreen() {
        showProgressDialog();
    }

    protected void finishLoginActivity(boolean flag) {
        finishLoginActivity(flag, true);
    }

    /**
     * The first flag reports the finished login with the current token validity; the second allows
     * the alias toast, which also needs getNotifyLogin to be true.
     */
    protected void finishLoginActivity(boolean flag, boolean flag1) {
        dismissProgressDialog();
        if (flag) {
            Context context = getApplicationContext();
            CybeVioUlt.notifyFinishedLogin(YJLoginManager.isValidIdToken(context), getLoginTypeDetail());
        }
        if (flag1 && YJLoginManager.getInstance().getNotifyLogin()) {
            Context context1 = getApplicationContext();
            IdTokenObject idtokenobject = DataManager.getInstance().loadIdToken(context1);
            if (idtokenobject != null) {
                String s = idtokenobject.getAlias();
                String s1 = (new StringBuilder("Toast : ")).append(s).append("\u3067\u30ED\u30B0\u30A4\u30F3\u3057\u307E\u3057\u305F").toString();
                CybeVioLogger.debug(logTag, s1);
                String s2 = (new StringBuilder(String.valueOf(s))).append("\u3067\u30ED\u30B0\u30A4\u30F3\u3057\u307E\u3057\u305F").toString();
                // A duration of 1 is Toast.LENGTH_LONG. String.valueOf makes a null alias show as
                // the text "null".
                Toast.makeText(getApplicationContext(), s2, 1).show();
            } else {
                CybeVioLogger.warn(logTag, "failed to load idToken of the login YID");
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Context context2 = getApplicationContext();
            CookieUtil.syncCookie(context2);
        }
        finish();
    }

    protected void showProgressDialog() {
        if (progressDialogHandler == null) {
            progressDialogHandler = new ProgressDialogHandler();
            progressDialogHandler.setActivity(this);
        }
        // What value 1 is MSG_SHOW; the obj carries the text, which subclasses can change by
        // overriding getProgressMessage.
        progressDialogHandler.sendMessage(progressDialogHandler.obtainMessage(1, getProgressMessage()));
    }

    protected void dismissProgressDialog() {
        // What value 2 is MSG_DISMISS; if no dialog is showing, the handler ignores it.
        progressDialogHandler.sendMessage(progressDialogHandler.obtainMessage(2));
    }

    protected void disableNotifyStartLogin() {
        notifyStartLoginEnabled = false;
    }

    protected String getProgressMessage() {
        return "\u8AAD\u307F\u8FBC\u307F\u4E2D...";
    }

    public void onResume() {
        super.onResume();
        // Binds the activity again before replaying, so messages queued while paused are applied
        // to this instance.
        progressDialogHandler.setActivity(this);
        progressDialogHandler.resume();
    }

    public void onPause() {
        super.onPause();
        progressDialogHandler.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // With no activity attached, the handler drops any message that arrives after destruction.
        progressDialogHandler.setActivity(null);
    }

    public abstract SSOLoginTypeDetail getLoginTypeDetail();

}
