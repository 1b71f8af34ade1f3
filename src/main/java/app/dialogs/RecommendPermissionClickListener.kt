/*
 * Click handler for the recommend-permission dialog. It logs a tap event, then asks for the
 * permission that matches the recommend type: foreground location through LocationPermission,
 * background location on the resolved host activity, or notification posting under a fixed request
 * id. For the notification type it records that the dialog has shown. It always dismisses and
 * clears the shared RequirePermissionDialog.currentDialog, whatever branch ran.
 */
package app.dialogs

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import app.ads.measurement.ScreenLogger
import app.databinding.RecommendLocationBinding
import app.navigation.ActivityResolver
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

class RecommendPermissionClickListener(private val recommendLocationBinding: RecommendLocationBinding,
                                       private val tracker: ScreenLogger,
                                       private val activity: Activity, private val requestId: Int,
                                       private val locationType: RequirePermissionDialog.RecommendLocationType,
                                       private val resultListener: LocationPermission.PermissionResultListener?) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The event is logged only when the binding holds a recommend type and that type yields a
        // non-null event name.
        recommendLocationBinding.recommendLocationType?.getEventName()?.let { eventName ->
            val params = hashMapOf(Pair(KEY_ACTION, ACTION_TAP), Pair("kind", ACTION_VALUE_NEXT))
            tracker.logEvent(eventName, params)
        }
        // This local shadows the field, and the comparison below checks the field against
        // Location.
        val locationType = RequirePermissionDialog.RecommendLocationType.Location
        if (locationType == this.locationType) {
            // The listener receives -1 before the location permission request is made.
            resultListener?.onPermissionResult(-1)
            LocationPermission.requestPermissions(activity, requestId)
        } else if (this.locationType.isCongestion()) {
            val hostActivity = ActivityResolver.findActivity(activity)
            // If no host activity is resolved, the background location request is skipped, but the
            // dialog is still dismissed below.
            if (hostActivity != null) {
                val requestCode = requestId
                val permissions = arrayOf(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                ActivityCompat.requestPermissions(hostActivity, permissions, requestCode)
            }
        } else if (this.locationType.isNotification()) {
            // This request uses the constant id 31 instead of the requestId passed to the
            // constructor.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_ID_POST_NOTIFICATION)
        }
        // The shown flag is written for the notification type right after the request is made.
        if (this.locationType.isNotification()) {
            val prefKey = ResourceTimeUtils.getStringRes(R.string.prefs_notification_permission_dialog_has_shown)
            SharedPreferencesHelper.putPreferenceValue(true, prefKey)
        }
        RequirePermissionDialog.currentDialog?.dismiss()
        RequirePermissionDialog.currentDialog = null
    }

    companion object {
        private const val KEY_ACTION = "action"
        private const val ACTION_TAP = "tap"
        private const val ACTION_VALUE_NEXT = "next"
        private const val REQUEST_ID_POST_NOTIFICATION = 31
    }
}
