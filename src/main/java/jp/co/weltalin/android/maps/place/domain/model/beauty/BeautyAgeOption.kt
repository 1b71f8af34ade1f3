/*
 * Lists the age-group filter choices, each tied to the string resource for its label. ALL comes
 * first, then the age groups in ascending order from KIDS to OVER_SIXTIES, so ordinal order
 * follows age.
 */
package jp.co.weltalin.android.maps.place.domain.model.beauty

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * 年代フィルタ種類
 */
enum class BeautyAgeOption(@StringRes val displayNameRes: Int) {
    ALL(displayNameRes = R.string.common_all),
    KIDS(displayNameRes = R.string.personal_info_age_kids),
    TEENAGE(displayNameRes = R.string.personal_info_age_teenage),
    TWENTIES(displayNameRes = R.string.personal_info_age_twenties),
    THIRTIES(displayNameRes = R.string.personal_info_age_thirties),
    FORTIES(displayNameRes = R.string.personal_info_age_forties),
    FIFTIES(displayNameRes = R.string.personal_info_age_fifties),
    OVER_SIXTIES(displayNameRes = R.string.personal_info_age_over_sixties)
}
