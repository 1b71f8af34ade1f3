/*
 * Inflates one fare ticket row through data binding and lets its total-price section be expanded
 * or collapsed, swapping the arrow icon on the name text to match.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.FareExpTicketItemBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import app.ads.measurement.ScreenLogger

@StabilityInferred(parameters = 0)
class CallaNixFareExpTicketItemView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : CustomConstraintLayout(context, attributeSet, defStyle) {
    private var _binding: FareExpTicketItemBinding? = null
    /**
     * Public so the group adapter can style the row's children; reading it in edit mode throws
     * because no binding is created there.
     */
    val binding: FareExpTicketItemBinding
        get() = _binding!!

    init {
        if (isInEditMode) {
            inflate(context, R.layout.view_fare_module_fare_exp_ticket_item, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_fare_exp_ticket_item, this, true)
        }
    }

    /**
     * Reads the section's visibility once to pick the icon and again to flip it. Both reads see
     * the old value, since visibility only changes at the end. A click is logged only when
     * collapsing and only when a logger is passed.
     */
    fun toggleTotalPrice(customLogger: ScreenLogger?) {
        if (binding.totalPriceLayout.visibility == View.VISIBLE) {
            binding.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_bottom02, 0,0,0)
            customLogger?.logClick("prclst", "prcttl", "0")
        } else {
            binding.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_top02, 0,0,0)
        }
        binding.totalPriceLayout.visibility = if (binding.totalPriceLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
