/*
 * Shows a warning dialog for authentication failures, choosing the dialog only by the type of the
 * given throwable's cause. An expired-login cause offers an OK button, and an invalid-token cause
 * offers a login button. Both buttons start the activity that YJLoginManager.m returns.
 * isAuthError runs the same cause test, so callers can check before showing anything.
 */
package app.auth

import android.content.Context
import app.dialogs.CustomTitleDialogBuilder
import app.navigation.ActivityResolver
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.cybevio.sso.YJLoginException

/**
 * 認証エラー発生時のハンドラ
 */
object AuthErrorHandler {

    fun showAuthError(context: Context?, error: Throwable?) {
        if (context == null) return
        // The button listeners start activities, so a context that resolves to no Activity shows
        // nothing.
        val activity = ActivityResolver.findActivity(context) ?: return

        // A throwable without a cause, or any other cause type, ends without a dialog.
        val err = error?.cause ?: return

        if (err is YJLoginException) {
            val dialogBuilder = CustomTitleDialogBuilder(context)
            dialogBuilder.setMessageView(context.getString(R.string.err_msg_old_token))
            dialogBuilder.setWarningTitle(context.getString(R.string.err_msg_title_token))
            dialogBuilder.setPositiveButton(context.getString(R.string.button_ok),
                LoginClickListener(activity)).show()
        } else if (err is YJDNAuthException) {
            val dialogBuilder = CustomTitleDialogBuilder(context)
            dialogBuilder.setMessageView(context.getString(R.string.err_msg_invalid_token))
            dialogBuilder.setWarningTitle(context.getString(R.string.err_msg_title_api))
            dialogBuilder.setPositiveButton(context.getString(R.string.label_preferences_login),
                LoginRetryClickListener(activity)).show()
        }
    }

    fun isAuthError(error: Throwable?): Boolean {
        // Returns true in exactly the cases where showAuthError builds a dialog, provided the
        // context resolves to an Activity.
        return error?.cause is YJLoginException || error?.cause is YJDNAuthException
    }
}
