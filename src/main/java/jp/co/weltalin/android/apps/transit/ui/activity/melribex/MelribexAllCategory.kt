package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import jp.co.weltalin.android.apps.transit.R

/**
 * Lists every line category to pick a line to register (key_melribex_regist).
 */
class MelribexAllCategory : MelribexBaseActivity() {

    /** The line picked in MelribexRailList goes on to this screen's caller. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resources.getInteger(R.integer.req_code_for_melribex_raillist) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
