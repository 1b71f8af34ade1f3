/*
 * Links the force-update result to created activities and shows the available-area dialog on
 * request. Once activityCallbacks is registered on an Application, each newly created
 * LifecycleOwner activity observes the result LiveData of UpdateRepository through its own
 * ForceUpdateResultHandler. That handler may in turn call showAvailableAreaDialog. The method
 * looks up a dialog fragment under a fixed tag first and skips showing while one under that tag is
 * visible.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.availablearea.AvailableAreaCheckDialogFragment
import jp.co.weltalin.android.forceupdate.UpdateRepository
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/**
 * ダイアログを表示するためのヘルパ
 */
object DialogHelper {

    /**
     * Only onActivityCreated does work; the other callbacks are required by the interface and left
     * empty.
     */
    val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // observe needs a LifecycleOwner, so other activities get no observer; LiveData
            // removes the observer when the activity's lifecycle is destroyed.
            if (activity !is LifecycleOwner) {
                return
            }
            val liveData = UpdateRepository.getInstance().result
            // A new handler per activity means any dialog it opens goes to the activity that
            // received the result.
            liveData.observe(activity, Observer<Any?>(ForceUpdateResultHandler(activity)))
        }

        override fun onActivityStarted(activity: Activity) {
            // no-op
        }

        override fun onActivityResumed(activity: Activity) {
            // no-op
        }

        override fun onActivityPaused(activity: Activity) {
            // no-op
        }

        override fun onActivityStopped(activity: Activity) {
            // no-op
        }

        override fun onActivitySaveInstanceState(act: Activity, state: Bundle) {
            // no-op
        }

        override fun onActivityDestroyed(activity: Activity) {
            // no-op
        }
    }

    /**
     * 引数で渡された Activity にダイアログを表示する
     *
     * @param activity ダイアログを表示するActivity
     */
    @VisibleForTesting
    fun showAvailableAreaDialog(activity: Activity) {
        // supportFragmentManager exists only on FragmentActivity, so other activities show
        // nothing.
        if (activity !is FragmentActivity) {
            return
        }
        val yrequiredcondition_available_area =
            AvailableAreaCheckConfiguration.AlertConfig(null, null, true, null)

        val supportFragmentManager = activity.supportFragmentManager

        // The same tag string is used here and in show below, so both must change together.
        val dialogFragment =
            supportFragmentManager.findFragmentByTag(
                "jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog"
            )
        // An existing fragment whose dialog is null or hidden does not block a new one; only a
        // visible dialog does.
        if (dialogFragment is AvailableAreaCheckDialogFragment) {
            val dialog = dialogFragment.dialog
            if (dialog != null && dialog.isShowing) {
                return
            }
        }

        val availableAreaDialog = AvailableAreaCheckDialogFragment()
        availableAreaDialog.arguments =
            bundleOf("yrequiredcondition_available_area" to yrequiredcondition_available_area)
        availableAreaDialog.show(
            supportFragmentManager,
            "jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog"
        )
    }
}
