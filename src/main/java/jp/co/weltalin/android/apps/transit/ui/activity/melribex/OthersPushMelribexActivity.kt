package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.pushpf.util.PushException

/**
 * Immediate push settings for operation info, opened from the registration hub and from a notification.
 */
class OthersPushMelribexActivity : BaseToolbarActivity() {

    /** A register or update asked for while logged out; SearchInvoker runs it once the login state changes. */
    @JvmField
    var registerPending = false

    @JvmField
    var updatePending = false

    /** Set when a pending request was dropped because the user is logged out. */
    @JvmField
    var needsLogin = false

    /** Whether push is on for the chosen lines (OthersPushSliderListener turns it on). */
    @JvmField
    var pushEnabled = false

    /** The lines to push for, and the lines to stop pushing for. */
    @JvmField
    val selectedLines = ArrayList<MelribexData>()

    @JvmField
    val unselectedLines = ArrayList<MelribexData>()

    val pushSettingsManager by lazy { PushSettingsManager(this) }

    fun setPushEnabled(enabled: Boolean) {
        pushEnabled = enabled
    }

    /** Sends the screen's choices to the push server: the chosen lines on (or every line off when push is off). */
    fun executePendingRequest() {
        pushSettingsManager.syncMelribexPush(
            YJLoginUtil.getTokenInfo(this), pushEnabled, selectedLines, unselectedLines, Result(), null
        )
    }

    /**
     * Reads the push keys that are on from the push server (which also refreshes the local store); push counts as
     * on while any key is. showProgress shows a cancellable progress dialog meanwhile; showError shows a failure.
     */
    fun loadPushSettings(showProgress: Boolean, showError: Boolean) {
        val dialog = if (showProgress) SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api)) else null
        dialog?.show()
        pushSettingsManager.executeRequest(
            YJLoginUtil.getTokenInfo(this), YJLoginUtil.getLoginUserId(this),
            object : PushSettingsManager.ResultCallback<android.os.Bundle> {
                override fun onResult(result: Map<String, Boolean>?) {
                    pushEnabled = pushSettingsManager.getEnabledKeys(result).isNotEmpty()
                }

                override fun onDone() {
                    dialog?.dismiss()
                }

                override fun onError(e: PushException?) {
                    dialog?.dismiss()
                    if (showError) {
                        DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, getString(R.string.err_msg_basic), getString(R.string.err_msg_title_api), null)
                    }
                }
            },
            null
        )
    }

    /** Shows how a push change ended. */
    inner class Result : PushSettingsManager.SettingCallback {
        override fun onFinished() {}

        override fun showMessage(title: String, message: String) {
            DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, message, title, null)
        }

        override fun showError(flag: Int, code: String?, title: String, message: String) {
            DialogHelper.showMessageDialog(this@OthersPushMelribexActivity, message, title, null)
        }
    }
}
