package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyAgeOption
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyGenderOption
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyHairLengthOption
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyStylingOption

/**
 * The style tab's filters: each one's chip title, the result key its check-list sheet answers under, and its options
 * (the value the style API takes, and the label), the first of which ("all") filters nothing.
 */
enum class BeautyStyleFilterType(@StringRes val titleRes: Int, val resultKey: String, val options: List<Pair<String, Int>>) {
    GENDER(R.string.beauty_style_filter_gender, "gender_filter_result_key", BeautyGenderOption.values().map { it.name to it.displayNameRes }),
    AGE(R.string.beauty_style_filter_age, "age_filter_result_key", BeautyAgeOption.values().map { it.name to it.displayNameRes }),
    HAIR_LENGTH(
        R.string.beauty_style_filter_hair_length,
        "hair_length_filter_result_key",
        BeautyHairLengthOption.values().map { it.name to it.displayNameRes }
    ),
    HAIR_TYPE(R.string.beauty_style_filter_styling, "styling_filter_result_key", BeautyStylingOption.hairOptions.map { it.name to it.displayNameRes });

    /** The API values of the options at [selectedIndexes]: none (no filter) when "all" is among them. */
    fun queryValues(selectedIndexes: Set<Int>): List<String> =
        if (0 in selectedIndexes) emptyList() else selectedIndexes.sorted().mapNotNull { options.getOrNull(it)?.first }
}
