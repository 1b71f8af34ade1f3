package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicalBusinessSchedule(
    val standardAmTime: String?,
    val standardPmTime: String?,
    val standardOtherTime: String?,
    val weeklyAmSchedule: List<String>?,
    val weeklyPmSchedule: List<String>?,
    val weeklyOtherSchedule: List<String>?
)
