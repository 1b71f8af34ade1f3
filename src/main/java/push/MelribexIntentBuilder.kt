package push

import android.content.Context
import android.content.Intent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity

/**
 * The intents that PushMelribexDialog's buttons start for one line: its push setting, or its
 * registration. The line travels as a MelribexData under key_melribex and the request code under
 * key_req_code.
 */
class MelribexIntentBuilder(private val context: Context) {

    /** Opens the push settings for the line railCode / railName (rawCode: the line's raw code). */
    fun createIntent(requestCode: Int, railCode: String?, railName: String?, rawCode: String?): Intent =
        build(OthersPushMelribexActivity::class.java, requestCode, railCode, railName, rawCode)

    /** Opens the registered lines to register the line railName (rawCode, railCode). */
    fun createIntentForRail(requestCode: Int, railName: String?, rawCode: String?, railCode: String?): Intent =
        build(OthersEditRailActivity::class.java, requestCode, railCode, railName, rawCode)
            .putExtra(context.getString(R.string.key_on_regist), true)

    private fun build(target: Class<*>, requestCode: Int, railCode: String?, railName: String?, rawCode: String?): Intent {
        val rail = MelribexData()
        rail.setRailCode(railCode)
        rail.setRailName(railName)
        rail.setRawCode(rawCode)
        return Intent(context, target)
            .putExtra(context.getString(R.string.key_melribex), rail)
            .putExtra(context.getString(R.string.key_req_code), requestCode)
    }
}
