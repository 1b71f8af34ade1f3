/*
 * Shows one normal fare row by filling the views of the inner fare item: its name, its price and
 * its forecast marker. Outside the layout editor the layout is inflated through data binding. In
 * the layout editor it is inflated plainly, so binding is never assigned there, and setFareData
 * must only run on a device or emulator.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.FareItemBinding2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class CallaNixNormalFareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attrs, defStyle) {

    private lateinit var binding: FareItemBinding2

    /**
     * isInEditMode is true only in the layout preview, where the layout is inflated without data
     * binding. attachToRoot true adds the inflated layout as a child of this view.
     */
    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_normal_fare_item, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_normal_fare_item, this, true)
        }
    }

    /**
     * A non-empty nameText always wins. With an empty one, the Syrorex label is shown when
     * isShowSyrorex is set, and otherwise the name view is hidden. For example, nameText "" with
     * isShowSyrorex false leaves name GONE.
     */
    fun setFareData(
        isShowSyrorex: Boolean,
        isShowForecast: Boolean,
        price: String?,
        nameText: String
    ) {
        binding.fareItemView.binding.run {
            isShown = true

            if (nameText.isEmpty()) {
                if (isShowSyrorex) {
                    name.text = ResourceTimeUtils.getStringRes(R.string.fare_item_syrorex_text)
                } else {
                    name.visibility = View.GONE
                }
            } else {
                name.text = nameText
            }

            // price goes into the fare_item_price format string as it is, null included.
            val priceText = ResourceTimeUtils.formatString(R.string.fare_item_price, price)
            this.price.text = priceText

            // The forecast marker follows isShowForecast directly on every call, so a later call
            // can hide a marker that an earlier call showed.
            forecast.visibility = if (isShowForecast) View.VISIBLE else View.GONE
        }
    }
}
