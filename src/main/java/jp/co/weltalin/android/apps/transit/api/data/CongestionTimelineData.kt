package jp.co.weltalin.android.apps.transit.api.data

import androidx.annotation.Keep

/**
 * 混雑タイムライン: the congestion posts of a rail and direction at the asked stations, newest
 * first.
 */
@Keep
data class CongestionTimelineData(
    var timeLine: TimeLine? = null
) {
    @Keep
    data class TimeLine(
        var items: List<Item>? = null
    ) {
        /** One post: its id, the station it was made at, its level and boarding position, and its time (yyyyMMddHHmm). */
        @Keep
        data class Item(
            var id: String,
            var station: String? = null,
            var level: Int? = null,
            var position: Int? = null,
            var postTime: String? = null
        )
    }
}
