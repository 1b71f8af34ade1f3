package app.callback

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil

/**
 * Each override casts target to the type it needs, so an adapter serves only the callbacks that
 * match its target.
 */
class CallbackAdapter(val target: Any) : i5.g, InputConnectionCompat.OnCommitContentListener, ActivityResultCallback<ActivityResult>, LocationPermission.PermissionResultListener {

    override fun setSpotIndex(i: Int) {
        val me = target as SpotDetailFragment
        me.locationSetting = i
    }

    override fun onActivityResult(result: ActivityResult) {
        val me = target as OthersRegistRailAndPushMelribexActivity
        // The restriction check runs only for RESULT_OK; other results are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            UnusedAppRestrictionUtil.checkUnusedAppRestrictions(me, null)
        }
    }

    override fun onCommitContent(
        contentInfo: InputContentInfoCompat,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        val me = target as View
        return InputConnectionCompat.a(me, contentInfo, i, bundle)
    }

    override fun onSuccess(result: Any?) {
        // target must be a function of one nullable argument, and its return value is discarded.
        @Suppress("UNCHECKED_CAST")
        val me = target as (Any?) -> Any?
        me.invoke(result)
    }
}
