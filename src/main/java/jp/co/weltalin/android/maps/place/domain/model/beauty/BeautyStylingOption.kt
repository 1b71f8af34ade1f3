/*
 * Lists the styling filter choices, each with a label resource and the beauty categories it
 * belongs to. The companion filters the entries by category to build the hair list, so an entry's
 * type list decides whether it appears there. ALL and OTHERS carry every category, so hairOptions
 * includes both of them alongside the hair entries.
 */
package jp.co.weltalin.android.maps.place.domain.model.beauty

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * スタイリング種類
 */
enum class BeautyStylingOption(@StringRes val displayNameRes: Int, val type: List<BeautyCategoryType>) {
    /**
     * Built from BeautyCategoryType.values(), so a category added there is also covered by ALL and
     * OTHERS without editing this entry.
     */
    ALL(
        displayNameRes = R.string.common_all,
        type = BeautyCategoryType.values().toList()
    ),
    // 髪（ここから
    HAIR_CUT(
        displayNameRes = R.string.beauty_haircut_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_COLOURING(displayNameRes = R.string.beauty_hair_colouring_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_PERM(
        displayNameRes = R.string.beauty_hair_perm_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_STRAIGHTEN(
        displayNameRes = R.string.beauty_hair_straighten_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_EXTENSIONS(
        displayNameRes = R.string.beauty_hair_extensions_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_TREATMENT(
        displayNameRes = R.string.beauty_hair_treatment_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_SETTING(
        displayNameRes = R.string.beauty_hair_setting_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_HEAD_SPA(
        displayNameRes = R.string.beauty_hair_headspa_overall,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    HAIR_FOR_TRADITIONAL_DRESS(
        displayNameRes = R.string.beauty_hair_for_traditional_dress,
        type = listOf(BeautyCategoryType.HAIR)
    ),
    /**
     * Placed among the hair entries, but like ALL it lists every category rather than HAIR alone.
     */
    OTHERS(
        displayNameRes = R.string.common_menu_others,
        type = BeautyCategoryType.values().toList()
    ),
    // ネイル（ここから
    HAND_NAIL(
        displayNameRes = R.string.beauty_hand_nail_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    HAND_CARE(
        displayNameRes = R.string.beauty_hand_care_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    PEDICURE(
        displayNameRes = R.string.beauty_pedicure_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    FOOT_CARE(
        displayNameRes = R.string.beauty_footcare_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    // まつ毛（ここから
    EYELASH_PERM(
        displayNameRes = R.string.beauty_eyelash_perm_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    EYELASH_EXTENSIONS(
        displayNameRes = R.string.beauty_eyelash_extensions_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    EYELASH_CARE(
        displayNameRes = R.string.beauty_eyelash_care_overall,
        type = listOf(BeautyCategoryType.NAIL)
    ),
    EYELASH_DESIGN(
        displayNameRes = R.string.beauty_eyelash_design_overall,
        type = listOf(BeautyCategoryType.NAIL)
    );
    companion object {
        /**
         * Keeps declaration order: ALL, then the nine HAIR_ entries, then OTHERS, eleven in all;
         * entries typed only NAIL are left out. It is computed once when the enum class is
         * initialized, after all entries exist.
         */
        val hairOptions = BeautyStylingOption.values().filter { it.type.contains(BeautyCategoryType.HAIR) }
    }
}
