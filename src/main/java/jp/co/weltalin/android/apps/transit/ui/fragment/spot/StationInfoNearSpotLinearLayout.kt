/*
 * Fills a row with one tappable genre icon and label for each NearSpotType, in declaration order,
 * and rebuilds the row from scratch on each addNearSpotItems call. Each icon forwards taps,
 * together with its type, to the callback given when the row was built.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.databinding.IconTextBinding3 as ItemStationInfoRearSpotBinding
import jp.co.weltalin.android.apps.transit.R

class StationInfoNearSpotLinearLayout : LinearLayout {
    val inflater = LayoutInflater.from(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addNearSpotItems(callback: NearSpotClickCallback?) {
        // Clearing first means that calling this again does not duplicate the nine items.
        removeAllViews()
        for (type in NearSpotType.values()) {
            inflater?.let {
                val binding = ItemStationInfoRearSpotBinding.inflate(it).apply {
                    this.iconView.setImageResource(type.selector)
                    // Only the icon is clickable, not the label, and the callback is passed
                    // through even when it is null.
                    this.iconView.setOnClickListener(NearSpotClickListener(callback, type))
                    this.labelView.setText(type.title)
                }

                addView(binding.root)
            }
        }
    }

    /**
     * title is the label text and selector the drawable for the icon; the declaration order sets
     * the on-screen order.
     */
    enum class NearSpotType(@StringRes val title: Int, @DrawableRes val selector: Int) {
        Station(R.string.spot_genre_station, R.drawable.btn_spot_station_ar_selector),
        Feature(R.string.spot_genre_feature, R.drawable.btn_spot_features_ar_selector),
        Cafe(R.string.spot_genre_cafe, R.drawable.btn_spot_cafe_ar_selector),
        Restaurant(R.string.spot_genre_restaurant, R.drawable.btn_spot_restaurant_ar_selector),
        FastFood(R.string.spot_genre_fastfood, R.drawable.btn_spot_fastfood_ar_selector),
        ConvenienceStore(R.string.spot_genre_convenience, R.drawable.btn_spot_conveniencestore_ar_selector),
        Bank(R.string.spot_genre_bank, R.drawable.btn_spot_bank_ar_selector),
        Hotel(R.string.spot_genre_hotel, R.drawable.btn_spot_hotel_ar_selector),
        RentalCar(R.string.spot_genre_rentcar, R.drawable.btn_spot_rentcar_ar_selector);
    }

    interface NearSpotClickCallback {
        fun onNearSpotSelected(type: NearSpotType)
    }
}
