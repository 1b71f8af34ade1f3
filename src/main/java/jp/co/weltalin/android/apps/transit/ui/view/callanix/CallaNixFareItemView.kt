/*
 * Inflates a fare item layout through data binding. It also defines SeasonType, which maps a
 * season label string to the text color and background drawable that
 * CallaNixFareExpTicketGroupView applies to a row's season label.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.CallaNixFareItemBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

@StabilityInferred(parameters = 0)
class CallaNixFareItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attributeSet, defStyle) {
    private var _binding: CallaNixFareItemBinding? = null
    /**
     * Reading this in edit mode throws, since the binding is created only outside the layout
     * preview.
     */
    val binding: CallaNixFareItemBinding
        get() = _binding!!
    init {
        if (isInEditMode) {
            inflate(context, R.layout.view_fare_module_fare_item, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_fare_item, this, true)
        }
    }

    /**
     * type is matched against item data by exact, case-sensitive string equality. WEEKDAY and
     * HOLIDAY share one color and drawable, so only the three season levels differ in styling.
     */
    enum class SeasonType(val type: String, val color: Int, val drawable: Int) {
        LOW("Low", R.color.fare_item_season_flag_low, R.drawable.fare_module_season_flag_low_shape),
        HIGH("High", R.color.fare_item_season_flag_high, R.drawable.fare_module_season_flag_high_shape),
        HIGHEST("Highest", R.color.fare_item_season_flag_highest, R.drawable.fare_module_season_flag_highest_shape),
        WEEKDAY("平日", R.color.fare_item_flag_normal, R.drawable.fare_module_flag_normal_shape),
        HOLIDAY("ホリデー", R.color.fare_item_flag_normal, R.drawable.fare_module_flag_normal_shape);

        companion object
    }

    companion object {
        const val NONE = 0
    }
}
