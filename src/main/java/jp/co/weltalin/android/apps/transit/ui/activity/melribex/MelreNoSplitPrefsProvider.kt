package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import functions.ZeroArgFunction
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceUtil
import jp.co.weltalin.android.apps.transit.util.SharedPrefsWrapper

class MelreNoSplitPrefsProvider(
    val activity: OthersMelreNoMelribexActivity
) : ZeroArgFunction {
    /**
     * Builds a fresh wrapper on each call; mode 0 is MODE_PRIVATE, so the file stays private to
     * the app.
     */
    override fun invoke(): Any {
        val key = ResourceUtil.getStringRes(R.string.prefs_daily_push_split_num)
        return SharedPrefsWrapper(
            activity.getSharedPreferences(key, 0)
        )
    }
}
