/*
 * Retrofit callback for a spot delete request started from SpotEditActivity. A successful HTTP
 * response clears the selection, shows a success snackbar and posts a SpotUpdateEvent. A network
 * failure or a non-success status shows the same error dialog.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import app.dialogs.DialogHelper
import event.SpotUpdateEvent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import de.greenrobot.event.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpotDeleteCallback(@JvmField val activity: SpotEditActivity) : Callback<KeepItemData> {

    override fun onFailure(call: Call<KeepItemData>, t: Throwable) {
        val spotEditActivity = this.activity
        DialogHelper.showMessageDialog(spotEditActivity, spotEditActivity.getString(R.string.err_msg_cant_post_regist), spotEditActivity.getString(R.string.err_msg_title_input), null)
    }

    override fun onResponse(call: Call<KeepItemData>, res: Response<KeepItemData>) {
        // Success is judged only by the raw response's HTTP status (2xx). The KeepItemData body is
        // never read.
        val successful = res.raw().isSuccessful
        val spotEditActivity = this.activity
        if (successful) {
            // The button is disabled and the selection cleared because the checked spots are now
            // deleted.
            spotEditActivity.binding.leftButton.isEnabled = false
            spotEditActivity.binding.spotList.clearSelection()
            val string = spotEditActivity.getString(R.string.deleting_dialog_success_message)
            SnackbarUtil.SnackbarHelper.show(spotEditActivity, string, SnackbarUtil.SnackBarLength.Short)
            // The event goes to the default EventBus, so any subscriber can reload its spot data.
            EventBus.getDefault().post(SpotUpdateEvent())
        } else {
            DialogHelper.showMessageDialog(spotEditActivity, spotEditActivity.getString(R.string.err_msg_cant_post_regist), spotEditActivity.getString(R.string.err_msg_title_input), null)
        }
    }
}
