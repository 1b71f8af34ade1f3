/*
 * Toggles a rail line's registration when its row is clicked. The view's plain tag holds the rail
 * code, and its ult_pos tag holds the tracking position. If the code is already in the activity's
 * railCodes, the full list minus that code is sent through updateRails and handled by
 * SyrorexDeleteCallback2. Otherwise, only when the notification-permission check returns false,
 * that single code is sent through registerRails and handled by SyrorexAddCallback. Each enqueued
 * call is recorded in the activity's requestHolder, and a null call shows an error dialog instead.
 */
package app.syrorex

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.api.client.CallbackWrapper
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil

class LineToggleClickListener(val activity: SearchResultSyrorexEditActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The row's plain tag must be the rail code as a String; any other tag makes this cast
        // throw.
        val railCode = v.tag as String
        val tag = v.getTag(R.id.ult_pos).toString()
        if (activity.railCodes != null
            && activity.railCodes!!.contains(railCode)
        ) {
            // The row must be a LinearLayout because the callback updates views inside it after
            // the reply.
            val linearLayout = v as LinearLayout
            // For example, with railCodes [A, B, C] and B clicked, bundles are built for A and C
            // only, so the update carries just the lines that stay.
            val railBundles = ArrayList<Bundle>()
            for (curCode in activity.railCodes!!) {
                if (curCode == railCode) continue
                val bundle = SearchResultSyrorexEditActivity.makeRailBundle(curCode)
                railBundles.add(bundle)
            }
            val registration = RailRegistration()
            // When updateRails returns null, no progress dialog is shown and the error dialog
            // below appears instead.
            registration.updateRails(railBundles)?.also { call ->
                activity.showProgressDialog()
                call.enqueue(
                    CallbackWrapper(
                        SyrorexDeleteCallback2(
                            activity = activity,
                            context = activity,
                            bundles = railBundles,
                            routeIds = activity.railCodes,
                            routeId = railCode,
                            itemView = linearLayout,
                            registrationApi = registration
                        )
                    )
                )
                // If requestHolder or its calls list is null, the call still runs but is not
                // recorded.
                activity.requestHolder?.calls?.add(call)
            } ?: run {
                DialogHelper.showMessageDialog(
                    activity,
                    activity.getString(R.string.err_msg_cant_post_regist),
                    activity.getString(R.string.err_msg_title_api),
                    null
                )
            }
            // ult
            activity.tracker?.logClick("pssline", "delline", tag)
        } else if (!NotificationPermissionUtil.checkNotificationPermission(activity)) {
            // This branch runs only when railCode is not in railCodes and the permission check
            // returns false. When the check returns true, the click does nothing, not even
            // logging.
            val linearLayout = v as LinearLayout
            // Without an account nothing is sent, but the click below is still logged.
            activity.account?.let { _ ->
                val railBundle = ArrayList<Bundle>(1)
                val bundle = SearchResultSyrorexEditActivity.makeRailBundle(railCode)
                railBundle.add(bundle)
                val registration = RailRegistration()
                // A null call from registerRails falls back to the same error dialog as the delete
                // path.
                registration.registerRails(railBundle)?.also { call ->
                    activity.showProgressDialog()
                    call.enqueue(
                        CallbackWrapper(
                            SyrorexAddCallback(
                                activity = activity,
                                context = activity,
                                bundles = railBundle,
                                routeTitle = railCode,
                                itemView = linearLayout,
                                registrationApi = registration,
                            ),
                        ),
                    )
                    activity.requestHolder?.calls?.add(call)
                } ?: run {
                    DialogHelper.showMessageDialog(
                        activity,
                        activity.getString(R.string.err_msg_cant_post_regist),
                        activity.getString(R.string.err_msg_title_api),
                        null
                    )
                }
            }
            // ult
            activity.tracker?.logClick("pssline", "regline", tag)
        }
    }
}
