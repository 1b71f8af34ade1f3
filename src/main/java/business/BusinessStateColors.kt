package business

import android.content.Context
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState

/** The colour a place's business state label is shown in. */
object BusinessStateColors {
    fun colorOf(state: BusinessState, context: Context): Int = ContextCompat.getColor(
        context,
        when (state) {
            BusinessState.OPEN -> R.color.poi_business_state_open
            BusinessState.SOON -> R.color.poi_business_state_soon
            BusinessState.CLOSE, BusinessState.HOLIDAY, BusinessState.OUT_OF_BUSINESS -> R.color.poi_business_state_close
            BusinessState.UNKNOWN -> R.color.poi_business_state_unknown
        },
    )
}
