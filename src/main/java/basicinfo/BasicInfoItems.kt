package basicinfo

import androidx.databinding.ViewDataBinding
import basicinfomodel.CmsInfo
import basicinfomodel.HeadlineInfo
import basicinfomodel.NewOpenInfo
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R

/** The place's headline; a tap runs its "more" action. */
class HeadlineItem(private val info: HeadlineInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_description

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.text = info.headline
        b.root.setOnClickListener { info.moreClick() }
    }
}

/** The "newly opened" badge with the opening date. */
class NewOpenItem(private val info: NewOpenInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_open_date

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as PlaceRowBinding).textView?.text = context.getString(R.string.poi_info_new_open, info.openDate)
    }
}

/** The nudge to the place's owner pages; a tap runs its action. */
class CmsItem(private val info: CmsInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_cms_nudge

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.setText(R.string.poi_info_cms_nudge)
        b.root.setOnClickListener { info.onClick() }
    }
}
