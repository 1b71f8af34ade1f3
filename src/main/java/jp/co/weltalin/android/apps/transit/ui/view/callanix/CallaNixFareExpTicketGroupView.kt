/*
 * Shows one group of fare items: a title row with an optional trailing icon above a vertical list.
 * bindGroup fills the title and attaches a FareItemAdapter. The adapter builds a
 * CallaNixFareExpTicketItemView for each item and styles it from the item's selection flag, price
 * difference and season type. The season label's styling comes from
 * CallaNixFareItemView.SeasonType.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerTextBinding
import app.callanix.setFareText
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareGroupData
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.CallaNixClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.ads.measurement.ScreenLogger

@StabilityInferred(parameters = 0)
class CallaNixFareExpTicketGroupView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attributeSet, defStyle) {
    /**
     * Set only outside edit mode; in the layout preview the view is inflated without a binding, so
     * reading binding there makes the !! throw.
     */
    private var _binding: RecyclerTextBinding? = null
    private val binding: RecyclerTextBinding
        get() = _binding!!

    init {
        if (isInEditMode) {
            inflate(context, R.layout.view_fare_module_fare_exp_ticket_group, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_fare_exp_ticket_group, this, true)
        }
    }

    /**
     * Each call replaces both the layout manager and the adapter, so binding new data rebuilds the
     * whole list rather than updating existing rows.
     */
    fun bindGroup(data: CallaNixExpFareGroupData, customLogger: ScreenLogger, dashForSelected: Boolean) {
        binding.textView.text = context.getString(data.title.displayName)
        // A null res clears all compound drawables, so a group without an icon does not keep the
        // icon from an earlier bind.
        data.title.res?.let {
            binding.textView.setCompoundDrawablesWithIntrinsicBounds(0,0,it,0)
        } ?: binding.textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = FareItemAdapter(context, data, customLogger, dashForSelected)
    }

    /**
     * Item count and rows are read straight from groupData.items at bind time.
     */
    class FareItemAdapter(
        private val context: Context,
        private val groupData: CallaNixExpFareGroupData,
        @JvmField val customLogger: ScreenLogger,
        private val dashForSelected: Boolean
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return groupData.items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
            holder as ItemViewHolder
            val itemData = groupData.items[position]
            // With 3 items, positions 0 and 1 show a divider and position 2 does not.
            val isNotLast = position != itemCount - 1
            holder.view.apply {
                with(binding) {
                    divider.visibility = if (isNotLast) View.VISIBLE else View.GONE
                    // Both branches set the background and every typeface explicitly, because a
                    // recycled row view keeps whatever the previous item left on it.
                    if (itemData.isSelected) {
                        selectionBackground.background = ResourceTimeUtils.getDrawable(R.color.v1_surface_list_selected)
                        price.setTypeface(null, Typeface.BOLD)
                        totalPrice.setTypeface(null, Typeface.BOLD)
                        name.setTypeface(null, Typeface.BOLD)
                        // Flips the row's total-price section and arrow icon from their current
                        // state; passing null means no click is logged for this toggle.
                        toggleTotalPrice(null)
                    } else {
                        selectionBackground.background = null
                        price.setTypeface(null, Typeface.NORMAL)
                        totalPrice.setTypeface(null, Typeface.NORMAL)
                        name.setTypeface(null, Typeface.NORMAL)
                    }
                    diffPrice.apply {
                        if (itemData.isSelected) {
                            setTypeface(null, Typeface.BOLD)
                        } else {
                            setTypeface(null, Typeface.NORMAL)
                        }
                        // A null diffPrice leaves the text empty, which hides the view further
                        // down.
                        if (itemData.diffPrice != null) {
                            // When dashForSelected is true, the selected row shows a dash in the
                            // secondary color instead of its difference, even when diffPrice is 0.
                            if (dashForSelected && itemData.isSelected) {
                                text = "-"
                                setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                            } else {
                                when (itemData.diffPrice!!) {
                                    0 -> {
                                        this.text = ResourceTimeUtils.getStringRes(R.string.fare_item_diff_0)
                                        setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary))
                                    }
                                    else -> {
                                        // Negative values reuse the plain price string and keep
                                        // the sign from %,d, so -1200 becomes "-1,200" with the
                                        // default locale's grouping. Positive values use the plus
                                        // string, so 350 gives "350" formatted into it.
                                        if (itemData.diffPrice!! < 0) {
                                            this.text = ResourceTimeUtils.formatString(R.string.fare_item_price, String.format("%,d", itemData.diffPrice))
                                            setTextColor(ResourceTimeUtils.getColor2(R.color.fare_item_diff_minus))
                                        } else {
                                            this.text = ResourceTimeUtils.formatString(R.string.fare_item_diff_price_plus, String.format("%,d", itemData.diffPrice))
                                            setTextColor(ResourceTimeUtils.getColor2(R.color.fare_item_diff_plus))
                                        }
                                    }
                                }
                            }
                        } else {
                            text = ""
                        }
                        // Visibility follows the text just set, so the view is hidden whenever no
                        // text was produced.
                        visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                    price.text = ResourceTimeUtils.formatString(R.string.fare_item_price, itemData.price)
                    totalPrice.text = ResourceTimeUtils.formatString(R.string.fare_item_price, itemData.totalPrice)
                    seasonTypeName.text = itemData.seasonTypeName
                    // Compares the raw seasonType with each SeasonType.type by exact string
                    // equality. An unknown or null value finds no match and hides the label,
                    // although its text has already been set.
                    val type = CallaNixFareItemView.SeasonType.values().find { it.type == itemData.seasonType }
                    if (type == null) {
                        seasonTypeName.visibility = View.GONE
                    } else {
                        seasonTypeName.setTextColor(ResourceTimeUtils.getColor2(type.color))
                        seasonTypeName.background = ResourceTimeUtils.getDrawable(type.drawable)
                        seasonTypeName.visibility = View.VISIBLE
                    }
                    name.setFareText(itemData.name)
                }
                // Each bind attaches a new listener, which replaces any listener the recycled view
                // already had.
                setOnClickListener(CallaNixClickListener(
                    1,
                    holder.view,
                    this@FareItemAdapter
                ))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = CallaNixFareExpTicketItemView(context)
            // Rows fill the RecyclerView's width and size their height to their content.
            itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ItemViewHolder(itemView)
        }

        inner class ItemViewHolder(val view: CallaNixFareExpTicketItemView) : RecyclerView.ViewHolder(view)
    }
}
