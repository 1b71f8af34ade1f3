package jp.co.weltalin.android.apps.transit.api.data.ugc

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

/**
 * The user's latest congestion post of each rail and direction for as long as the app runs, so
 * that the report screen shows it again when it is opened for the same ride.
 */
object CongestionDataManager {
    private val posts = HashMap<String, CongestionData>()

    private fun key(railId: String?, direction: String?) = "$railId:$direction"

    /** The post made on the edge's line and direction, or null. */
    @JvmStatic
    fun get(property: Feature.RouteInfo.Edge.Property): CongestionData? {
        val line = property.linePattern?.firstOrNull() ?: return null
        return posts[key(line.code, line.directionValue)]
    }

    @JvmStatic
    fun set(data: CongestionData?) {
        data ?: return
        posts[key(data.content.railId, data.content.direction)] = data
    }

    @JvmStatic
    fun remove(data: CongestionData?) {
        data ?: return
        posts.remove(key(data.content.railId, data.content.direction))
    }
}
