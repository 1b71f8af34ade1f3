/*
 * Dismisses the dialog, when showing, after CallbackWrapper has notified or skipped the wrapped
 * callback.
 */
package app.api.client

import android.app.Dialog
import retrofit2.Callback

class DialogCallback<T>(callback: Callback<T>, val dialog: Dialog?) : CallbackWrapper<T>(callback) {
    override fun onFinished() {
        if (dialog != null && dialog.isShowing)
            dialog.dismiss()
    }

}
