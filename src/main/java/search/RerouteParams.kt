package search

/**
 * What a reroute search from the route detail sends: the route's serialized search, the index of
 * the edge to leave from, the original and current search parameters, the vehicle kind ("bus" or
 * "train") and the departure time (yyyyMMddHHmm).
 */
class RerouteParams(
    val serializeData: String,
    val routeIndex: Int,
    val orgParams: String,
    val naviParams: String?,
    val type: String,
    val dateTime: String,
)
