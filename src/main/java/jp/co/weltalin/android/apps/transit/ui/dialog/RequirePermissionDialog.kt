package jp.co.weltalin.android.apps.transit.ui.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import app.ads.measurement.ScreenLogger
import app.databinding.RecommendLocationBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

/**
 * Explains a permission before the system prompt asks for it. Its button requests the permission of
 * the given type with the given request code; the result reaches the activity's
 * onRequestPermissionsResult.
 */
class RequirePermissionDialog {
    enum class RecommendLocationType(
        val title: Int,
        val subTitle: Int?,
        val acceptText: Int?,
        val titleImage: Int,
        private val eventName: String?,
    ) {
        Location(
            R.string.location_permission_dialog_title, null,
            R.string.location_permission_dialog_message, R.drawable.img_gps_permission_off, "bgn_loc"
        ),
        Congestion(
            R.string.location_permission_dialog_title, null,
            R.string.location_permission_dialog_message, R.drawable.img_gps_permission_off, "bgn_bgloc"
        ),
        Notification(
            R.string.notification_permission_dialog_title, null,
            R.string.notification_permission_dialog_message, R.drawable.img_modal_summary_notification, "bgn_ntc"
        );

        fun getEventName(): String? = eventName

        fun isCongestion(): Boolean = this == Congestion

        fun isNotification(): Boolean = this == Notification
    }

    companion object {
        // The dialog on screen, or null; shown one at a time.
        @JvmField
        var currentDialog: Dialog? = null

        @JvmStatic
        fun show(
            activity: Activity,
            requestId: Int,
            type: RecommendLocationType,
            resultListener: LocationPermission.PermissionResultListener?,
        ) {
            currentDialog?.dismiss()
            val builder = AlertDialog.Builder(activity)
                .setIcon(type.titleImage)
                .setTitle(type.title)
                .setCancelable(false)
                .setPositiveButton(R.string.setting_dialog_button_ok) { _, _ ->
                    when {
                        type == RecommendLocationType.Location -> {
                            resultListener?.onPermissionResult(-1)
                            LocationPermission.requestPermissions(activity, requestId)
                        }

                        type.isCongestion() -> ActivityCompat.requestPermissions(
                            activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), requestId
                        )

                        else -> {
                            ActivityCompat.requestPermissions(
                                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestId
                            )
                            SharedPreferencesHelper.putPreferenceValue(
                                true, ResourceTimeUtils.getStringRes(R.string.prefs_notification_permission_dialog_has_shown)
                            )
                        }
                    }
                    currentDialog = null
                }
            type.acceptText?.let { builder.setMessage(it) }
            val dialog = builder.show()
            dialog.window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    if (currentDialog === dialog) currentDialog = null
                }
            })
            currentDialog = dialog
        }

        /**
         * Logs a tap on a link of the dialog's footer ([link]: "about" or "privacy") under the
         * event name of the dialog's type.
         */
        @JvmStatic
        fun onLinkClick(binding: RecommendLocationBinding, logger: ScreenLogger, link: String) {
            logger.logClick(binding.recommendLocationType?.getEventName(), link, "0")
        }

        /**
         * True from Android 13 on while notifications are off and this dialog has not been shown for
         * them yet.
         */
        @JvmStatic
        fun needsNotificationPermission(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < 33 || NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return false
            }
            val prefs = context.getSharedPreferences(
                ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), Context.MODE_PRIVATE
            )
            return !prefs.getBoolean(
                ResourceTimeUtils.getStringRes(R.string.prefs_notification_permission_dialog_has_shown), false
            )
        }
    }
}
