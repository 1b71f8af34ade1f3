/*
 * Carries one flag from the server's timetable registration check; null means the key was absent.
 */
package jp.co.weltalin.android.apps.transit.api.data.registration

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegistrationMyTimetableCheckResult(
    // サーバ上の登録状況
    @SerializedName("hasServerUpToDate") val hasServerUpToDate: Boolean?
) : Serializable
