package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.utils.ViewActionHandler
import app.databinding.MelribexAreaBinding
import app.melreno.melribex.MelribexViewModel
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexCheck
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain

/**
 * Lists every line category to pick a line to register (key_melribex_regist): the areas, whose lines MelribexRailList
 * lists (MelribexAllCategoryRailClickListener), then the express lines, picked here (MelribexAllCategoryRefreshClickListener).
 * Cancelling the loading (OthersEditStationCancelListener kind 2) is the view model's error, which closes the screen
 * (ViewActionHandler kind 2).
 */
class MelribexAllCategory : MelribexBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_melribex_area_list)
        title = getString(R.string.melribex_area_title)
        val list = (DataBindingUtil.bind<ViewDataBinding>(contentView) as MelribexAreaBinding).melribexAreaList
        val viewModel = ViewModelProvider(this)[MelribexViewModel::class.java]
        viewModel.errorEvent.observe(this, ViewActionHandler(this, 2)::invoke)
        val onCancel = OthersEditStationCancelListener(viewModel, 2)
        load(MelribexCheck().service.value.get(), onCancel) { areas ->
            // No area is handled like a failure, as the area list does.
            if (areas?.detail.isNullOrEmpty()) return@load showLoadError()
            areas!!.detail!!.filter { !it.railAreaCode.isNullOrEmpty() }
                .forEach { addRow(list, it.railAreaName, MelribexAllCategoryRailClickListener(this, it)) }
            val exp = getString(R.string.value_melribex_type_exp)
            load(MelribexTrain().request(exp, null, null, null, "full", false, "+rail_order"), onCancel) { lines ->
                lines?.feature.orEmpty().filter { it.typeCode == exp }
                    .forEach { addRow(list, it.railName, MelribexAllCategoryRefreshClickListener(this, it)) }
            }
        }
    }

    /** An express line picked. */
    fun onMelribexItemClick(data: MelribexData) = onMelribexClick(data)

    /** The line picked in MelribexRailList is this screen's pick. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resources.getInteger(R.integer.req_code_for_melribex_raillist) && resultCode == RESULT_OK) {
            (data?.getSerializableExtra(getString(R.string.key_melribex)) as MelribexData?)?.let { onMelribexClick(it) }
        }
    }
}
