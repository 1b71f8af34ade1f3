/*
 * Reacts to each force-update result delivered by LiveData. invoke routes SUCCESS to even and
 * FAILED to odd, and ignores null or any other state. Both paths switch Adjust and Firebase
 * Analytics collection by area type: the GDPR area type turns them off and leads to the
 * available-area dialog of DialogHelper. Other area types turn them on, and only a successful
 * result then builds an update dialog from the UpdateInfo title, message and buttons.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.DialogInterface
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.forceupdate.vo.Result
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType
import kotlin.jvm.internal.Ref

/**
 * アップデート情報Observer
 *
 * アップデート情報の取得結果を受け取り、
 * 情報をもとにダイアログを生成し、表示する
 */
class ForceUpdateResultHandler(private val activity: Activity) : (Any?) -> Unit {

    override fun invoke(result: Any?) {

        // The LiveData is observed as Any?, so the type is restored by an unchecked cast; a null
        // value falls to the else branch.
        val any = result as Result<UpdateInfo>?

        when (any?.state) {
            Result.State.SUCCESS -> {
                even(any!!)
            }
            Result.State.FAILED -> {
                odd(any!!)
            }
            else -> Unit
        }
    }

    private fun odd(any: Result<UpdateInfo>) {
        // A FAILED result without an error object is ignored, leaving tracking settings unchanged.
        val error = any.error ?: return

        // true for every area type but GDPR; it drives both SDK switches and the dialog choice
        // below.
        val state = (error.areaType != AreaType.GDPR)

        if (state) {
            Adjust.enable()
        } else {
            Adjust.disable()
        }
        val analytics = FirebaseAnalytics.getInstance(activity)
        analytics.setAnalyticsCollectionEnabled(state)

        if (!state) {
            DialogHelper.showAvailableAreaDialog(activity)
        }
    }

    private fun even(any: Result<UpdateInfo>) {
        // A SUCCESS result without data shows nothing and leaves tracking as it was.
        val data = any.data ?: return

        val state = (data.areaType != AreaType.GDPR)

        if (state) {
            Adjust.enable()
        } else {
            Adjust.disable()
        }

        val analytics = FirebaseAnalytics.getInstance(activity)
        analytics.setAnalyticsCollectionEnabled(state)

        if (state) {
            val builder = CustomTitleDialogBuilder(activity)
            builder.setMessageView(data.message)
            builder.setPlainTitle(data.title)

            val buttons = data.buttons
            // Without button definitions the dialog shows only title and message and stays
            // cancelable.
            if (buttons == null) {
                builder.show()
                return
            }

            var hasDismiss = false
            var url: String? = null
            // Buttons of other types are skipped; with several link buttons the url kept is the
            // last one's.
            for (button in buttons) {
                when (button.type) {
                    "link" -> {
                        builder.setPositiveButton(button.text, null)
                        url = button.url
                    }
                    "dismiss" -> {
                        builder.setNegativeButton(button.text, null)
                        hasDismiss = true
                    }
                }
            }

            // The positive button is looked up on the shown dialog below, and the safe call skips
            // it when none exists, e.g. when no link button was defined.
            val dialog = builder.show()

            // With no dismiss button the user cannot cancel the dialog by back press or an outside
            // touch.
            if (!hasDismiss) {
                dialog.setCancelable(false)
            }

            // The url travels in a Ref.ObjectRef holder to MultiActionClickListener, together with
            // the activity, the dialog and 0.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(
                MultiActionClickListener(Ref.ObjectRef<String?>().also { it.element = url }, activity, dialog, 0)
            )
        } else {
            DialogHelper.showAvailableAreaDialog(activity)
        }
    }
}
