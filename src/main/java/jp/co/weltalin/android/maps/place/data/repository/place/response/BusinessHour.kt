/*
 * Holds the business hours payload: a status, label texts, a list of per-day entries and remarks,
 * with every field nullable.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessHour(
    val status: String?,
    val currentLabel: String?,
    val nextLabel: String?,
    val businessHoursText: String?,
    val businessHoursDays: List<BusinessHoursDay>?,
    val holidayText: String?,
    val businessHoursRemarks: String?
)
