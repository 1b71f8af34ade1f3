package androidx.media3.exoplayer.analytics

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity

/**
 * The return from the rail edit screen: the next resume skips the notification permission check,
 * whatever the result.
 */
class u0_2(private val target: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        (target as OthersRegistRailAndPushMelribexActivity).needsRefresh = true
    }
}
