package jp.co.weltalin.android.walk.navi.entity

import org.junit.Assert.assertEquals
import org.junit.Test

class RouteDataTest {
    @Test
    fun boundsOfAWalkingRouteHoldEndpointsAndEveryRoutePoint() {
        // points are lat/lng pairs; the route swings west and north of both endpoints
        val route = RouteLine(listOf(35.60, 139.70, 35.70, 139.60, 35.65, 139.75), RouteLineType.WALK, 0, null, null)
        val data = RouteData(35.61, 139.71, 35.62, 139.74, listOf(route), emptyList(), emptyList(), emptyList())

        val bounds = data.calcBounds()

        assertEquals(139.60, bounds.southwest.longitude(), 1e-9)
        assertEquals(35.60, bounds.southwest.latitude(), 1e-9)
        assertEquals(139.75, bounds.northeast.longitude(), 1e-9)
        assertEquals(35.70, bounds.northeast.latitude(), 1e-9)
    }
}
