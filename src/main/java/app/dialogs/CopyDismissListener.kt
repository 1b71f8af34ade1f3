/*
 * Click listener that stores false under the preference key passed as text, then dismisses the
 * dialog.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

class CopyDismissListener(private val text: String, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        SharedPreferencesHelper.putPreferenceValue(false, text)
        dialog.dismiss()
    }
}
