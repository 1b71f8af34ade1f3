/*
 * On failure, dismisses the progress dialog and shows an error dialog. On any response, empties
 * the stored syrorex info, sets an OK result carrying the delete method, sets the stored syrorex
 * flag to false and finishes the activity.
 */
package app.syrorex

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.MessageUtils

/**
 * Finishes the edit screen after a syrorex delete response and reports the deletion through the
 * activity result.
 */
class SyrorexDeleteCallback(
    val activity: SearchResultSyrorexEditActivity,
    val progressDialog: SafeProgressDialog
) : Callback<RegistrationData?> {

    override fun onFailure(call: Call<RegistrationData?>, t: Throwable) {
        // The progress dialog is dismissed only here; on success, the activity finishing takes its
        // place.
        progressDialog.dismiss()
        DialogHelper.showErrorTitleDialog(
            activity as Context,
            activity.getString(R.string.msg_error_syrorex_delete)
        )
    }

    override fun onResponse(
        call: Call<RegistrationData?>, response: Response<RegistrationData?>
    ) {
        // 定期情報のクリア
        MessageUtils.saveSyrorexInfo(
            TransitApplication.getInstance(),
            "", "", ""
        )

        // The key_method extra holds the delete post type, so the screen reading this result can
        // tell a deletion from other outcomes.
        val intent = Intent()
        intent.putExtra(
            activity.getString(R.string.key_method),
            activity.getString(R.string.value_regist_post_type_del)
        )
        activity.setResult(Activity.RESULT_OK, intent)

        val preferences = activity.getSharedPreferences(
            activity.getString(R.string.shared_preferences_name),
            Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        // Clearing this flag pairs with the emptied syrorex info above, so both stored forms of the
        // state agree.
        editor.putBoolean(activity.getString(R.string.prefs_is_set_syrorex), false)
        // apply writes in the background, so finish below does not wait for the write to reach
        // disk.
        editor.apply()
        // finish comes after setResult, so the OK result and its intent are delivered to the
        // calling screen.
        activity.finish()
    }
}
