/*
 * Renders one price item of a free pass as a row: validity period, adult price, an optional child
 * price with adult and child flags, the item name, and spacing. bindPriceItem sets
 * showPeriodPrefix first and then runs the three private setters. Each setter hides its views when
 * its value is null or empty, and the name falls back to the ticket name.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.CallaNixFreePassItemBinding
import app.callanix.setFareText
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.ConvenienceTicket
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

@StabilityInferred(parameters = 0)
class CallaNixFreePassItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null in edit mode, where the binding getter would throw, so bindPriceItem only works at run
     * time.
     */
    private var _binding: CallaNixFreePassItemBinding? = null
    private val binding: CallaNixFreePassItemBinding
        get() = _binding!!
    /**
     * Read by setValidityPeriod, so bindPriceItem must assign it before that call.
     */
    private var showPeriodPrefix: Boolean = false

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_free_pass_item, this)
        } else {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _binding =  DataBindingUtil.inflate(
                inflater, R.layout.view_fare_module_free_pass_item, this, true
            )
        }
    }

    private fun setPrice(value: String?) {
        // The formatted text is set even for a null value, but the line below then hides the view.
        binding.price.text = ResourceTimeUtils.formatString(R.string.fare_item_price, value)
        binding.price.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setPriceChild(value: String?) {
        // The child price and both flags follow one rule, so the adult and child labels appear
        // only when a child price exists.
        binding.priceChild.text = ResourceTimeUtils.formatString(R.string.fare_item_price, value)
        binding.priceChild.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.flagChild.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.flagAdult.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * When showPeriodPrefix is true, the period is wrapped in the prefix string. Otherwise it is
     * shown as is. An empty period hides the view in both cases.
     */
    private fun setValidityPeriod(value: String?) {
        binding.validityPeriod.text = if (showPeriodPrefix)
            ResourceTimeUtils.formatString(R.string.fare_free_pass_validity_period_prefix, value)
        else value
        binding.validityPeriod.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun bindPriceItem(
        priceItem: ConvenienceTicket.PriceItem,
        ticketName: String,
        showPeriodPrefix: Boolean,
        isLast: Boolean,
        showBottomDivider: Boolean
    ) {
        this.showPeriodPrefix = showPeriodPrefix
        setValidityPeriod(priceItem.validityPeriod)
        setPrice(priceItem.value)
        setPriceChild(priceItem.valueChild)
        val name = priceItem.name
        // A null or empty item name falls back to ticketName; for example, a name of "" shows
        // ticketName.
        binding.name.setFareText((name?.ifEmpty { ticketName }) ?: ticketName)
        // The bottom margin separates rows and is dropped on the last one, while the divider
        // follows its own flag.
        binding.bottomMargin.visibility = if (!isLast) View.VISIBLE else View.GONE
        binding.bottomDivider.visibility = if (showBottomDivider) View.VISIBLE else View.GONE
    }
}
