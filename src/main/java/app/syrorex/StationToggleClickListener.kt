/*
 * Toggles a station's registration from a row click; the row's plain tag is the station name. If
 * the name is already in stationNames and an account exists, an update posting every other station
 * is sent and handled by StationDeleteCallback. Otherwise a single-station registration is sent
 * and handled by StationRegisterCallback. Both paths wrap their callback in a DialogCallback with
 * the loading dialog shown just before enqueueing. Both fall back to an error dialog when no call
 * is built, and each branch logs the click.
 */
package app.syrorex

import android.view.View
import android.widget.LinearLayout
import app.api.client.CallRegistry
import app.api.client.DialogCallback
import app.dialogs.DialogHelper
import transit.ui.CollectionHelpers
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity

class StationToggleClickListener(
    val activity: SearchResultSyrorexEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val stateName = v.tag as String

        val tag = v.getTag(R.id.ult_pos).toString()

        // A null stationNames counts as not registered, so the click goes to registration.
        if (activity.stationNames?.contains(stateName) == true) {
            val linearLayout = v as LinearLayout
            // With no account the delete request is skipped, but the click below is still logged.
            activity.account?.let { acc ->
                val registration = StationRegistration()
                // For example, stationNames [X, Y, null, Z] with Y clicked gives [X, Z], because
                // the clicked name and any null entries are dropped.
                val list: ArrayList<String> = ArrayList()
                activity.stationNames?.let {
                    for (item in it) {
                        if (item == stateName) continue
                        item?.let { list.add(it) }
                    }
                }
                registration.updateStations(CollectionHelpers.B0(CollectionHelpers.T(list)))?.also { call ->
                    val dialog = activity.showLoadingDialog()
                    // favorites is the activity's own stationNames, so a successful reply removes
                    // the name from that live list.
                    call.enqueue(
                        DialogCallback(
                            StationDeleteCallback(
                                activity = activity,
                                context = activity,
                                registration = registration,
                                stations = list,
                                favorites = activity.stationNames,
                                stationName = stateName,
                                itemView = linearLayout
                            ),
                            dialog
                        )
                    )
                    // On this path the call is recorded only if a requestHolder already exists.
                    activity.requestHolder?.let {
                        it.calls.add(call)
                    }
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
            activity.tracker?.logClick("psssta", "delsta", tag)
        } else {
            val linearLayout = v as LinearLayout
            // Only the register path creates a missing requestHolder, so the call below is always
            // recorded. The register path does not check the account.
            if (activity.requestHolder == null) {
                activity.requestHolder = CallRegistry()
            }
            // 登録処理
            val registration = StationRegistration()
            // A null call from registerStation shows the error dialog, and no loading dialog is
            // opened.
            registration.registerStation(stateName)?.also { call ->
                val dialog = activity.showLoadingDialog()
                call.enqueue(
                    DialogCallback(
                        StationRegisterCallback(
                            activity = activity,
                            context = activity,
                            registration = registration,
                            stationName = stateName,
                            itemView = linearLayout,
                        ),
                        dialog
                    )
                )
                activity.requestHolder?.let {it.calls.add(call)}
            } ?: run {
                DialogHelper.showMessageDialog(
                    activity,
                    activity.getString(R.string.err_msg_cant_post_regist),
                    activity.getString(R.string.err_msg_title_api),
                    null
                )
            }
            // ult
            activity.tracker?.logClick("psssta", "regsta", tag)
        }
    }
}
