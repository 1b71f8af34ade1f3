/*
 * Each invoke builds a new SharedPrefsWrapper around the activity's preferences file named by the
 * prefs_daily_push_split_num resource string. The file is opened with MODE_PRIVATE (0).
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPrefsWrapper

class MelreNoSplitPrefsProvider(
    val activity: OthersMelreNoMelribexActivity
) : Function0<Any?> {
    override fun invoke(): Any {
        val key = ResourceTimeUtils.getStringRes(R.string.prefs_daily_push_split_num)
        return SharedPrefsWrapper(
            activity.getSharedPreferences(key, 0)
        )
    }
}
