package facility

import androidx.databinding.ViewDataBinding
import basicinfomodel.FacilityInfo
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import overviewlog.FacilityLinks
import overviewlog.ImpressionLog
import text.SpanUtils

/** The facility section: its title, description, and equipments, services and other items one a line; a tap is logged. */
class FacilityItem(private val info: FacilityInfo, private val facilityLog: ImpressionLog) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_flexbox_child

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.text = info.title
        b.subTextView?.text = SpanUtils.joinLines(
            context,
            listOf(info.description).filter { it.isNotBlank() } + info.equipments + info.services + info.items,
        )
        b.root.setOnClickListener { facilityLog.click(FacilityLinks.Facility) }
    }
}
