/*
 * Holds one row of a route's section table: its type, the underlying NKSectionData, display name,
 * optional departure time and totals, and its index into the route's coordinate list. isHeader
 * picks out the START, GOAL and VIA rows, and formatTime turns the departure into a clock string;
 * pass is the only mutable field.
 */
package jp.co.weltalin.android.walk.navi.entity

import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * テーブル表示用のセクション情報
 */
data class RouteSectionEntity(
        val sectionType: SectionType,
        val sectionData: NKSectionData,
        val sectionName: String,
        val departureDate: Date?,
        val totalTimeMinute: Double? = null,
        val totalDistanceMeter: Double? = null,
        val viaPointIndex: Int? = null,
        val entranceName: String? = null,
        val latLngsIndex: Int,
        var pass: Boolean = false,
) {
    companion object {
        /**
         * One formatter is shared by every instance, so each formatTime call reuses this pattern
         * and locale.
         */
        private val sdf = SimpleDateFormat("HH:mm", Locale.JAPAN)
    }

    /**
     * Formats the departure as "HH:mm", for example 9:05 becomes "09:05"; with no departureDate it
     * returns an empty string.
     */
    val formatTime: String
        get() {
            if (departureDate != null) {
                return sdf.format(departureDate)
            }
            return ""
        }

    /**
     * WALK_PASS is the only type that yields false.
     */
    val isHeader: Boolean
        get() = when(sectionType) {
            SectionType.START,
            SectionType.GOAL,
            SectionType.VIA-> true
            else -> false
        }

    fun get(): NKSectionData {
        return sectionData
    }

    enum class SectionType {
        START,
        WALK_PASS,
        GOAL,
        VIA
    }
}
