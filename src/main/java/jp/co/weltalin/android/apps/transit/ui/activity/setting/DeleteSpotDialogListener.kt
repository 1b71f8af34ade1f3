/*
 * Runs one of two dialog-click actions, chosen by index. For 0, it deletes the checked spots of a
 * SpotEditActivity. For any other index, it tells an ErrorDialogFragment's listener about the
 * dismiss and then closes the fragment.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.DialogInterface
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.cybevio.sso.ErrorDialogFragment

class DeleteSpotDialogListener(@JvmField val target: Any?, @JvmField val index: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // index picks which of the bundled listeners runs
        when (this.index) {
            0 -> {
                val spotEditActivity = this.target as SpotEditActivity
                // An empty string means the delete succeeded. The failure text is set only when
                // deleteCheckedSpots throws, so the snackbar below shows up only on failure.
                val str: String = try {
                    SpotEditActivity.deleteCheckedSpots(spotEditActivity)
                    ""
                } catch (e: Exception) {
                    spotEditActivity.getString(R.string.deleting_dialog_fail_message)
                }
                if (str.length > 0) {
                    SnackbarUtil.SnackbarHelper.show(spotEditActivity, str, SnackbarUtil.SnackBarLength.Short)
                }
                return
            }
            else -> {
                val errorDialogFragment = this.target as ErrorDialogFragment
                // get() may return null. In that case nothing is notified, but the fragment is
                // still dismissed.
                val listener = errorDialogFragment.listener.get()
                if (listener != null) {
                    listener.onDismiss(errorDialogFragment)
                }
                // Dismissing with state loss allowed lets this work even after the host saved its
                // state, where a plain dismiss would throw.
                errorDialogFragment.dismissAllowingStateLoss()
                return
            }
        }
    }
}
