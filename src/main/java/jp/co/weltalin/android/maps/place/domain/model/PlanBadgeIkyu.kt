/*
 * Lists the restaurant ranking badges, lunch and dinner first and second place, and maps each one
 * to its label text through a string resource.
 */
package jp.co.weltalin.android.maps.place.domain.model

import android.content.Context
import jp.co.weltalin.android.apps.transit.R

/**
 * 飲食店カテゴリのランキングバッジ
 */
enum class PlanBadgeIkyu {
    PlanBadgeIkyuLunch1,
    PlanBadgeIkyuLunch2,
    PlanBadgeIkyuDinner1,
    PlanBadgeIkyuDinner2,

    /**
     * 不明な値
     */
    _UNKNOWN;

    /**
     * Badgeラベルの文字列を返す
     * @param context Context
     */
    fun getLabelString(context: Context): String {
        val resId = when (this) {
            PlanBadgeIkyuLunch1 -> R.string.poi_info_menu_lunch_no1
            PlanBadgeIkyuLunch2 -> R.string.poi_info_menu_lunch_no2
            PlanBadgeIkyuDinner1 -> R.string.poi_info_menu_dinner_no1
            PlanBadgeIkyuDinner2 -> R.string.poi_info_menu_dinner_no2
            else -> null
        }
        // _UNKNOWN has no resource, so resId is null and the label is an empty string instead of a
        // resource lookup.
        return resId?.let { context.getString(it) } ?: ""
    }
}
