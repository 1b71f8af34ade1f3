package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.MelribexAreaBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexCheck
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain

/**
 * Lists every line category to pick a line to register (key_melribex_regist): the areas, whose lines MelribexRailList
 * lists (MelribexAllCategoryRailClickListener), then the express lines, picked here (MelribexAllCategoryRefreshClickListener).
 */
class MelribexAllCategory : MelribexBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_melribex_area_list)
        title = getString(R.string.melribex_area_title)
        val list = (DataBindingUtil.bind<ViewDataBinding>(contentView) as MelribexAreaBinding).melribexAreaList
        load(MelribexCheck().service.value.get(), null) { areas ->
            // No area is handled like a failure, as the area list does.
            if (areas?.detail.isNullOrEmpty()) return@load showLoadError()
            areas!!.detail!!.filter { !it.railAreaCode.isNullOrEmpty() }
                .forEach { addRow(list, it.railAreaName, MelribexAllCategoryRailClickListener(this, it)) }
            val exp = getString(R.string.value_melribex_type_exp)
            load(MelribexTrain().request(exp, null, null, null, "full", false, "+rail_order"), null) { lines ->
                lines?.feature.orEmpty().filter { it.typeCode == exp }
                    .forEach { addRow(list, it.railName, MelribexAllCategoryRefreshClickListener(this, it)) }
            }
        }
    }

    /** An express line picked: it goes back to the caller. */
    fun onMelribexItemClick(data: MelribexData) = onMelribexClick(data)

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
