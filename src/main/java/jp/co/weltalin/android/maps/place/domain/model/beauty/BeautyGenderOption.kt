/*
 * Lists the gender filter choices, ALL followed by male, female and other, each with the string
 * resource for its display name.
 */
package jp.co.weltalin.android.maps.place.domain.model.beauty

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * 性別フィルタ種類
 */
enum class BeautyGenderOption(@StringRes val displayNameRes: Int) {
    ALL(displayNameRes = R.string.common_all),
    MALE(displayNameRes = R.string.personal_info_sex_male),
    FEMALE(displayNameRes = R.string.personal_info_sex_female),
    OTHER(displayNameRes = R.string.personal_info_sex_other)
}
