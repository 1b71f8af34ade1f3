package commonitem

import androidx.databinding.ViewDataBinding
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R

/** The title of a section of the overview tab: [titleRes] at [textSizeSp]. */
class SectionHeaderItem(private val titleRes: Int, private val textSizeSp: Int) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_title

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.textView?.setText(titleRes)
        b.textView?.textSize = textSizeSp.toFloat()
    }
}
