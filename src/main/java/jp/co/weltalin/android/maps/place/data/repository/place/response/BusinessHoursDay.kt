package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessHoursDay(
    val date: String,
    val holidayStatus: Int,
    val dayText: String,
    val hoursTexts: List<String>
)
