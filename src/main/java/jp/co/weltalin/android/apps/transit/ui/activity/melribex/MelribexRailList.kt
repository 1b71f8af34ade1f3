package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

/**
 * The lines of one area (key_rail_area_code, key_rail_area_name), opened for a result by
 * MelribexAllCategory; a tapped line (MelribexClickDispatcher, MelribexTagClickDispatcher) goes back
 * to it under key_melribex.
 */
class MelribexRailList : MelribexBaseActivity() {

    fun onMelribexClick(data: MelribexData) {
        setResult(RESULT_OK, Intent().putExtra(getString(R.string.key_melribex), data))
        finish()
    }
}
