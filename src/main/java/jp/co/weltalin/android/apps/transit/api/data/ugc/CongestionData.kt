package jp.co.weltalin.android.apps.transit.api.data.ugc

import androidx.annotation.Keep

/**
 * The user's own congestion post, as the congestion API answers a post or an update.
 */
@Keep
data class CongestionData(
    var content: Content
) {
    /**
     * 投稿内容: the post's id, the rail, direction and station it was made for, the station time
     * (yyyyMMddHHmm) of the ride, its level and boarding position, and when it was posted.
     */
    @Keep
    data class Content(
        var id: String,
        var railId: String,
        var direction: String,
        var station: String,
        var stationTime: String,
        var level: Int? = null,
        var position: Int? = null,
        var postTime: String? = null
    )

    /** The answer to a delete. */
    @Keep
    data class ResultInfo(
        var status: String? = null
    )
}
