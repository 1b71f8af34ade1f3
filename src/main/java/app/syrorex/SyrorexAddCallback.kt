/*
 * Completes a request that registers one route. On success it syncs the bundles with the register
 * post type, adds the route title to railCodes, and marks the item's icon and is_registered tag as
 * registered. It then re-runs tracking setup and requests melribex data for the title. Login or
 * YJDN auth errors close the loading dialog and go to Registration.handleAuthError. Code 3400002
 * closes it and shows the over-max dialog, and 3400003 repeats the success steps without the sync.
 * Any other code closes it and shows the API error message. Cancel only closes the loading dialog.
 */
package app.syrorex

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.api.client.CancellableCallback
import app.dialogs.DialogHelper
import retrofit2.Call
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.cybevio.sso.YJLoginException

internal class SyrorexAddCallback(
    private val activity: SearchResultSyrorexEditActivity,
    private val context: Context,
    private val bundles: ArrayList<Bundle>,
    private val routeTitle: String,
    private val itemView: LinearLayout,
    private val registrationApi: RailRegistration
) : CancellableCallback<RegistrationData> {

    override fun onResponse(
        call: Call<RegistrationData?>,
        response: Response<RegistrationData?>
    ) {
        MessageUtils.syncRailRegistration(activity.getString(R.string.value_regist_post_type_regist), context, bundles)
        // railCodes is nullable; when it is null the title is not recorded, though the icon and
        // tag below still change.
        activity.railCodes?.add(routeTitle)
        (itemView.findViewById<View>(R.id.link_image) as ImageView).let {
            activity.setRegisteredIcon(it)
        }
        itemView.setTag(R.id.is_registered, (true))
        SearchResultSyrorexEditActivity.setupTracking(activity)
        // ダイヤ情報を更新する
        SearchResultSyrorexEditActivity.requestMelribex(activity, routeTitle)
    }

    override fun onFailure(
        call: Call<RegistrationData?>,
        t: Throwable
    ) {
        if (t is YJLoginException || t is YJDNAuthException) {
            SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
            Registration.handleAuthError(this.context, t, null, null)
        } else {
            val errorCode = Registration.getErrorCode(t)
            // Literal on the left, so a null errorCode falls through to the final message-dialog
            // branch.
            if ("3400002" == errorCode) {
                SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
                SearchResultSyrorexEditActivity.showOverMaxDialog(activity, false)
            } else if ("3400003" == errorCode) {
                // 3400003: 登録済み
                activity.railCodes?.add(routeTitle)
                (itemView.findViewById<View>(R.id.link_image) as ImageView).let {
                    // Same steps as onResponse except syncRailRegistration, and the loading dialog
                    // is not dismissed in this branch.
                    activity.setRegisteredIcon(it)
                }
                itemView.setTag(R.id.is_registered, (true))
                SearchResultSyrorexEditActivity.setupTracking(activity)
                SearchResultSyrorexEditActivity.requestMelribex(activity, routeTitle)
            } else {
                SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
                DialogHelper.showMessageDialog(
                    activity, registrationApi.getErrorMessage(errorCode, true),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_api), null
                )
            }
        }
    }

    override fun onCanceled() {
        // Cancel only closes the dialog; the item icon, tag and railCodes stay as they were.
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
    }
}
