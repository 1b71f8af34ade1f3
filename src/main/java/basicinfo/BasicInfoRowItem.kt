package basicinfo

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.databinding.ViewDataBinding
import binding.PlaceRowBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R

/** A basic-info line: [iconRes], [text] and under it [subText] (its links tappable); a tap runs [onClick] if given. */
class BasicInfoRowItem(
    private val iconRes: Int,
    private val text: CharSequence,
    private val subText: CharSequence = "",
    private val onClick: (() -> Unit)? = null,
) : ViewBindingItem() {

    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_icon_title

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.icon?.setImageResource(iconRes)
        b.textView?.text = text
        b.subTextView?.text = subText
        b.subTextView?.movementMethod = LinkMovementMethod.getInstance()
        b.root.setOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
    }
}
