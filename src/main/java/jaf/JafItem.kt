package jaf

import androidx.databinding.ViewDataBinding
import basicinfomodel.JafData
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import overviewlog.ImpressionLog
import text.SpanUtils

/** The road-service members' offer at the place: who, how, the discounts and the guide; a tap opens its page. */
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
        val info = data.jafInfo
        val lines = listOf(info.discountTarget, info.discountMethod) + info.details.map { it.text } + info.guideText
        b.textView?.text = SpanUtils.joinLines(context, lines.filter { it.isNotBlank() })
        b.root.setOnClickListener { clickInterface.onUrlClick(info.buttonLink) }
    }
}
