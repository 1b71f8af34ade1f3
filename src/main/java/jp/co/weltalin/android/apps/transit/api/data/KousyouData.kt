package jp.co.weltalin.android.apps.transit.api.data

/** The timetable notice text that the Kousyou API returns. */
data class KousyouData(val detail: Detail?) {
    data class Detail(
        val notice: String,
        val maintenance: String,
        val renewal: String,
        val viaHarunomachi: String,
    )
}
