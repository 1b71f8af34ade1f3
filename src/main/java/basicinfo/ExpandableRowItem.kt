package basicinfo

import android.text.method.LinkMovementMethod
import androidx.databinding.ViewDataBinding
import binding.PlaceRowBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R

/**
 * The head line of a basic-info group that opens its detail rows: [iconRes], [text] while open and
 * [collapsedText] while closed, with [subText] (its links tappable) under it. A tap runs [onExpand] and
 * opens or closes the group.
 */
class ExpandableRowItem(
    private val iconRes: Int,
    private val text: CharSequence,
    private val subText: CharSequence,
    private val collapsedText: CharSequence,
    private val onExpand: () -> Unit,
) : ViewBindingItem(), ExpandableItem {

    /** Shows [text] while closed and [title] while open. */
    constructor(iconRes: Int, text: CharSequence, title: CharSequence, onExpand: () -> Unit) :
        this(iconRes, title, "", text, onExpand)

    private var group: ExpandableGroup? = null

    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_expandable_parent

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        group = onToggleListener
    }

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.icon?.setImageResource(iconRes)
        b.textView?.text = if (group?.isExpanded == true) text else collapsedText
        b.subTextView?.text = subText
        b.subTextView?.movementMethod = LinkMovementMethod.getInstance()
        b.root.setOnClickListener {
            onExpand()
            group?.onToggleExpanded()
            b.textView?.text = if (group?.isExpanded == true) text else collapsedText
        }
    }
}
