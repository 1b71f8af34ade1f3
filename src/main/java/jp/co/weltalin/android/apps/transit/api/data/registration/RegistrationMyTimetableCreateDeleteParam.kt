/*
 * Gson-serializable request body that pairs one timetable entry with a withGet flag, which
 * defaults to true.
 */
package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegistrationMyTimetableCreateDeleteParam(
    @SerializedName("withGet")
    val withGet: Boolean = true,
    @SerializedName("timetableInfo")
    val timetableInfo: RegistrationMyTimetableData.TimetableInfo
) : Serializable
