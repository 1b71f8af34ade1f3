package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicalInfo(
    val medicalDepartment: List<String>?,
    val onlineMedicalDepartment: List<String>?,
    val businessSchedule: MedicalBusinessSchedule?,
    val nonconsultationDay: String?
)
