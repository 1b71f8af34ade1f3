/*
 * Lists the hair-length filter choices, each with its label resource. ALL comes first, then the
 * lengths from LONG_HAIR down to SHAVED, so ordinal order runs from longest to shortest.
 */
package jp.co.weltalin.android.maps.place.domain.model.beauty

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * 髪の長さ種類
 */
enum class BeautyHairLengthOption(@StringRes val displayNameRes: Int) {
    ALL(displayNameRes = R.string.common_all),
    LONG_HAIR(displayNameRes = R.string.beauty_option_hairstyle_length_longhair),
    SEMI_LONG(displayNameRes = R.string.beauty_option_hairstyle_length_semilong),
    MEDIUM(displayNameRes = R.string.beauty_option_hairstyle_length_medium),
    SHORT(displayNameRes = R.string.beauty_option_hairstyle_length_short),
    SUPER_SHORT(displayNameRes = R.string.beauty_option_hairstyle_length_supershort),
    SHAVED(displayNameRes = R.string.beauty_option_hairstyle_length_fully_shaved)
}
