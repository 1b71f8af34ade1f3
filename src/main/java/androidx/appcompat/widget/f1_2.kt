package androidx.appcompat.widget

import app.ui.handlers.VoiceScreen2
import jp.co.weltalin.android.apps.transit.ui.activity.WalkNaviActivity

/**
 * Kind 2: the voice screen's speech timeout, armed only when hints are on: the hints are shown.
 * Kind 3: the walking navigation's delayed leave once its goal is reached: the screen finishes.
 */
class f1_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as WalkNaviActivity).finish()
            else -> (target as VoiceScreen2).viewHolder?.showContent()
        }
    }
}
