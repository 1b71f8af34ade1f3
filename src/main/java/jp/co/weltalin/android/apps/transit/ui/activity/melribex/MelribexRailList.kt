package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.alarm.MelribexCancelListener
import app.databinding.MelriBexBaseBinding
import app.transit.list.MelribexAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView

/**
 * The lines of one area (key_rail_area_code, key_rail_area_name) by company, opened for a result by
 * MelribexAllCategory; a tapped line (MelribexClickDispatcher) goes back to it under key_melribex. Cancelling the
 * loading (MelribexCancelListener) closes the screen.
 */
class MelribexRailList : MelribexBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_melribex_rail_list)
        title = intent.getStringExtra(getString(R.string.key_rail_area_name))
        val binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as MelriBexBaseBinding
        val area = intent.getStringExtra(getString(R.string.key_rail_area_code))
        val local = getString(R.string.value_melribex_type_local)
        load(MelribexTrain().request(local, area, null, null, "full", false, "transit_custom"), MelribexCancelListener(this, 1)) { data ->
            val companies = data?.feature?.takeIf { it.isNotEmpty() }?.let { MelribexTrain.toBundle(it, true) }
                ?.getBundle(local)?.getBundle(area)
            if (companies == null) {
                binding.noAreaText.visibility = View.VISIBLE
                return@load
            }
            val groups = companies.keySet().map { companies.getBundle(it)!! }
            val adapter = MelribexAdapter(this, ArrayList(groups.map { (it.getSerializable("0") as MelribexData).railCompanyName }),
                ArrayList(groups))
            adapter.itemClickListener = MelribexClickDispatcher(this, 0)
            binding.railList.addView(DividerRecyclerView(this).also {
                it.layoutManager = LinearLayoutManager(this)
                it.adapter = adapter
            })
        }
    }
}
