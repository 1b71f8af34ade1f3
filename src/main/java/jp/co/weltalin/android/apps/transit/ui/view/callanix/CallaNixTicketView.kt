/*
 * Inflates a data-bound ticket card and fills it from either a ConvenienceTicket (bind) or a
 * DiscountedTicket (bindDiscounted). Each text setter sets its text and hides the view when the
 * value is null or empty. Category tags are rebuilt on every bind and styled through
 * TicketCategory. The banner goes through loadBanner: Picasso with BannerImageCallback shows the
 * image group on success, and showBannerLink shows the text link group on failure or when there is
 * no image URL. TicketAdapter lists the price rows when a ticket has more than one.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.measurement.ScreenLogger
import app.databinding.FlexboxBaseBinding
import app.databinding.TextBinding
import app.callanix.BannerLinkClickListener
import app.callanix.setFareText
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.ConvenienceTicket
import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class CallaNixTicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Ties each known pass label to its string, its text colour and its tag background.
     */
    enum class TicketCategory(@StringRes val type: Int, @ColorRes val color: Int, @DrawableRes val drawable: Int) {
        PASMO(R.string.fare_free_pass_pasmo, R.color.fare_free_pass_pasmo, R.drawable.fare_module_free_pass_pasmo_shape),
        SUICA(R.string.fare_free_pass_suica, R.color.fare_free_pass_suica, R.drawable.fare_module_free_pass_suica_shape);

        companion object {
            // Matches the displayed category label against each entry's string resource
            fun fromType(type: String): TicketCategory? =
                entries.find { ResourceTimeUtils.getStringRes(it.type) == type }
        }
    }

    private var _binding: FlexboxBaseBinding? = null
    /**
     * Throws if read while _binding is null, which happens in edit mode because that path inflates
     * without data binding.
     */
    private val binding: FlexboxBaseBinding
        get() = _binding!!
    /**
     * Set only by bind; bindDiscounted leaves it unchanged.
     */
    private lateinit var convenienceTicket: ConvenienceTicket

    /**
     * In the layout editor the plain inflate shows a preview without a binding object; at runtime
     * the binding is attached to this view.
     */
    init {
        if (isInEditMode) {
            inflate(context, R.layout.view_fare_module_ticket, this)
        } else {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this._binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_fare_module_ticket, this, true)
        }
    }

    private fun setNote(text: String?) {
        binding.summaryText.let {
            it.text = text
            // A blank note hides the line, so missing notes take no space.
            it.visibility = if (text == null || text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setPrice(price: String?) {
        binding.extraText1.let {
            // The text is formatted even when price is null, but the view is then hidden, so that
            // text is never shown.
            it.text = ResourceTimeUtils.formatString(
                R.string.fare_item_price, price
            )
            it.visibility = if (price == null || price.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setPriceChild(price: String?) {
        binding.apply {
            extraText2.text = ResourceTimeUtils.formatString(
                R.string.fare_item_price, price
            )
            // The child price, its subtitle and the title share one visibility, so all three
            // appear only when a child price exists.
            extraText2.visibility = if (price == null || price.isEmpty()) View.GONE else View.VISIBLE
            subtitleText.visibility = if (price == null || price.isEmpty()) View.GONE else View.VISIBLE
            titleText.visibility = if (price == null || price.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setSalesPeriod(period: String?) {
        binding.extraText3.let {
            it.text = period
            it.visibility = if (period == null || period.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Removes the old tags first, so a reused card does not pile up tags from earlier binds. A
     * non-null but empty list adds nothing and leaves the tag layout's visibility as it was.
     */
    private fun setTicketCategory(categories: List<String>?) {
        binding.tagLayout.removeAllViews()
        if (categories != null) {
            for (type in categories) {
                // If no inflater can be obtained, that category is skipped.
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: continue

                val textBinding = DataBindingUtil.inflate<TextBinding>(layoutInflater, R.layout.item_fare_module_free_pass_ticket_category, null, true)

                textBinding.text.apply {
                    text = type

                    // Labels that match no TicketCategory keep the item layout's default colour
                    // and background.
                    val category = TicketCategory.fromType(type)
                    category?.let {
                        setTextColor(ResourceTimeUtils.getColor2(category.color))
                        background = ResourceTimeUtils.getDrawable(it.drawable)
                    }
                }

                binding.tagLayout.apply {
                    addView(textBinding.root)
                    visibility = View.VISIBLE
                }

                (textBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginLayoutParams ->
                    val topMargin = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.free_pass_ticket_category_end_margin)
                    val bottomMargin = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.free_pass_ticket_category_end_margin)
                    // Sets the top and right margins to the category end-margin dimension and
                    // keeps the existing left and bottom margins.
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, bottomMargin, topMargin, marginLayoutParams.bottomMargin)
                }

            }
        } else {
            // A null list hides the whole tag row.
            binding.tagLayout.visibility = View.GONE
        }
    }

    fun bind(convenienceTicket: ConvenienceTicket, expanded: Boolean, customLogger: ScreenLogger) {
        this.convenienceTicket = convenienceTicket
        binding.expanded = expanded
        binding.valueText.setFareText(convenienceTicket.displayName)
        setNote(convenienceTicket.note)
        setPrice(convenienceTicket.displayValue)
        setPriceChild(convenienceTicket.displayValueChild)
        setSalesPeriod(convenienceTicket.displaySalesPeriod)
        setTicketCategory(convenienceTicket.ticketCategories)
        // With three price items the list shows three rows; with one item the list is hidden and
        // the single price is shown only through setPrice.
        if (convenienceTicket.priceItems.size > 1) {
            binding.recyclerList.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = TicketAdapter(recyclerView.context, convenienceTicket)
                recyclerView.visibility = View.VISIBLE
                // The spacer is updated only in this branch, so with one price item it keeps its
                // last state.
                binding.spacer.visibility = if (convenienceTicket.isPromotion) View.VISIBLE else View.GONE
            }
        } else {
            binding.recyclerList.visibility = View.GONE
        }

        // Promotions log under section "frps" with a link id built from the ticket id; for
        // example, id 7 gives "bn_7".
        if (convenienceTicket.isPromotion) {
            loadBanner(
                convenienceTicket.linkBanner,
                convenienceTicket.linkAlt,
                convenienceTicket.linkUrl,
                "frps",
                "bn_" + convenienceTicket.id,
                customLogger
            )
        }
    }

    fun bindDiscounted(discountedTicket: DiscountedTicket, expanded: Boolean, customLogger: ScreenLogger) {
        this.binding.expanded = expanded
        this.binding.valueText.setFareText(discountedTicket.name)
        setNote(discountedTicket.note)
        // Passing null hides the price, child price and sales period lines, because discounted
        // tickets do not fill them.
        setPrice(null)
        setPriceChild(null)
        setSalesPeriod(null)
        setTicketCategory(discountedTicket.ticketCategories)
        this.binding.recyclerList.visibility = View.GONE

        // Unlike bind, this always tries a banner, logged under "vltc".
        loadBanner(
            discountedTicket.bnrImgUrl,
            discountedTicket.bnrAltText,
            discountedTicket.bnrUrl,
            "vltc",
            "bn_" + discountedTicket.id,
            customLogger
        )
    }

    fun loadBanner(imageUrl: String?, altText: String?, linkUrl: String?, logSection: String, linkId: String, customLogger: ScreenLogger) {
        // Captures the binding once so the Picasso callback works on the same binding object.
        val binding = this.binding
        // A null or empty URL skips Picasso and goes straight to the text link.
        if (!imageUrl.isNullOrEmpty()) {
            // Falls back to the text link when the banner image cannot be loaded
            Picasso.get().load(imageUrl).into(binding.iconImage,
                BannerImageCallback(
                    binding,
                    this,
                    customLogger,
                    logSection,
                    linkId,
                    linkUrl,
                    altText
                )
            )
        } else {
            showBannerLink(altText, linkUrl, logSection, linkId, customLogger)
        }
    }

    /**
     * Also called from BannerImageCallback.onError, so it must work after an image load has been
     * attempted.
     */
    fun showBannerLink(text: String?, linkUrl: String?, logSection: String, linkId: String, customLogger: ScreenLogger) {
        binding.apply {
            groupPrimary.visibility = View.GONE
            groupSecondary.visibility = View.VISIBLE
            labelText.apply {
                this.text = text
                setOnClickListener(
                    BannerLinkClickListener(
                        customLogger,
                        logSection,
                        linkId,
                        this@CallaNixTicketView ,
                        linkUrl
                    )
                )
            }
        }
    }

    /**
     * Adapter for the price rows of one convenience ticket, where each row is a
     * CallaNixFreePassItemView.
     */
    class TicketAdapter(
        private val context: Context,
        private val ticket: ConvenienceTicket
    ) : RecyclerView.Adapter<TicketAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int {
            // A single price item produces no rows, which matches bind hiding the list in that
            // case.
            return if (ticket.priceItems.size == 1) 0 else ticket.priceItems.size
        }

        /**
         * Only the last row gets banner flags. For three items, position 2 gets the first flag
         * when linkBanner is set; otherwise it gets the second flag when linkAlt is set. Earlier
         * rows get false for both.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            (holder.itemView as CallaNixFreePassItemView).bindPriceItem(
                ticket.priceItems[position],
                ticket.name,
                ticket.isPromotion,
                position == ticket.priceItems.size - 1 && ticket.linkBanner != null,
                position == ticket.priceItems.size - 1 && ticket.linkBanner == null && ticket.linkAlt != null
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val freePassItemView = CallaNixFreePassItemView(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width and wraps
            // its height.
            freePassItemView.layoutParams = ViewGroup.LayoutParams(-1, -2)
            return ItemViewHolder(freePassItemView)
        }

        class ItemViewHolder(view: View): RecyclerView.ViewHolder(view)

    }
}
