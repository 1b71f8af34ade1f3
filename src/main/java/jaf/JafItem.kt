package jaf

import androidx.databinding.ViewDataBinding
import basicinfomodel.JafData
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import logentry.LogEntry
import overviewlog.ImpressionLog

/** The road-service members' offer at the place; a tap is logged and opens its page. */
class JafItem(
    private val data: JafData,
    private val clickInterface: PoiEndOverviewClickInterface,
    private val jafLog: ImpressionLog,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_jaf_section

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.text = data.jafInfo.text
        b.root.setOnClickListener {
            jafLog.click(LogEntry("jaf", "jaf"))
            clickInterface.onUrlClick(data.jafInfo.url)
        }
    }
}
