/*
 * Completes a request that removes one route. On success it syncs the bundles with the delete post
 * type, drops routeId from routeIds, and marks the item's icon and is_registered tag as
 * unregistered. It re-runs tracking setup, then builds a PushSettingsManager, stores it on the
 * activity and calls enablePush for the removed route with UnregisterListener. Any failure closes
 * the loading dialog first. Login or YJDN auth errors then go to Registration.handleAuthError, and
 * every other error code shows the API error message. Cancel only closes the loading dialog.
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
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.cybevio.sso.YJLoginException

/**
 * Callback for deleting syrorex information.
 */
internal class SyrorexDeleteCallback2(
    private val activity: SearchResultSyrorexEditActivity,
    private val context: Context,
    private val bundles: ArrayList<Bundle>,
    private val routeIds: ArrayList<String>?,
    private val routeId: String,
    private val itemView: LinearLayout,
    private val registrationApi: RailRegistration
) : CancellableCallback<RegistrationData> {

    override fun onResponse(
        call: Call<RegistrationData?>,
        response: Response<RegistrationData?>
    ) {
        // Uses the delete post type, the counterpart of the register type used in
        // SyrorexAddCallback.
        MessageUtils.syncRailRegistration(activity.getString(R.string.value_regist_post_type_del), context, bundles)
        // Removes only the first matching entry; when routeIds is null the list is untouched, but
        // the view below still switches to unregistered.
        routeIds?.remove(this.routeId)
        (itemView.findViewById<View>(R.id.link_image) as ImageView).let {
            activity.setUnregisteredIcon(it)
        }
        itemView.setTag(R.id.is_registered, (false))
        SearchResultSyrorexEditActivity.setupTracking(activity)
        // A new manager is created on each successful delete and replaces whatever controller the
        // activity already held.
        val pushController = PushSettingsManager(activity)
        activity.pushController = pushController

        // A one-element list holding the deleted route's melribex data. It goes to enablePush with
        // the account and login user id, and UnregisterListener as listener.
        val melribexUris = arrayListOf(SearchResultSyrorexEditActivity.makeMelribexData(this.routeId))
        activity.pushController?.enablePush(activity.account, YJLoginUtil.getLoginUserId(activity), melribexUris, UnregisterListener(activity))
    }

    override fun onFailure(
        call: Call<RegistrationData?>,
        t: Throwable
    ) {
        // Closed before branching, unlike SyrorexAddCallback, whose already-registered branch leaves
        // it open.
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
        if (t is YJLoginException || t is YJDNAuthException) {
            Registration.handleAuthError(this.context, t, null, null)
        } else {
            // No error code is special-cased here, so 3400002 and 3400003 also end in the generic
            // message dialog.
            val errorCode = Registration.getErrorCode(t)
            DialogHelper.showMessageDialog(
                activity, registrationApi.getErrorMessage(errorCode, true),
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api), null
            )
        }
    }

    override fun onCanceled() {
        // Cancel only closes the dialog; the item keeps its registered icon and tag, and routeIds
        // is unchanged.
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
    }
}
