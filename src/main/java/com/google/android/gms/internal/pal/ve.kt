package com.google.android.gms.internal.pal

import jp.co.weltalin.android.walk.navi.entity.RouteData
import jp.co.weltalin.android.walk.navi.entity.RouteLine
import jp.co.weltalin.android.walk.navi.entity.RouteLineType
import jp.co.weltalin.android.walk.navi.entity.SectionPoint
import jp.co.weltalin.android.walk.navi.entity.ViaData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData

/**
 * Turns a searched route into the map's route data, one route line per section.
 */
object ve {
    /** A section whose shape is not laid on roads is the virtual (OTHER) line. */
    @JvmStatic
    fun f(section: NKSectionData): RouteLineType = when {
        section.isStraightCoordinates() -> RouteLineType.OTHER
        section.isTrafficBitWalk() -> RouteLineType.WALK
        else -> RouteLineType.PUBLIC
    }

    /**
     * [onlyVirtual] keeps only the virtual sections; [withVirtual] false leaves them out. Points are
     * lat,lng pairs; each line's section point holds its neighbours' ends and its own index.
     */
    @JvmStatic
    fun d(route: NKRouteData, onlyVirtual: Boolean, withVirtual: Boolean): RouteData {
        val sections = route.getSectionDatas()
        val lines = ArrayList<RouteLine>()
        sections.forEachIndexed { index, section ->
            val type = f(section)
            if (onlyVirtual && type != RouteLineType.OTHER || !withVirtual && type == RouteLineType.OTHER) {
                return@forEachIndexed
            }
            val points = section.getCoordinateList().flatMap { listOf(it.latitude, it.longitude) }
            val sectionPoint = SectionPoint(
                sections.getOrNull(index - 1)?.getCoordinateList()?.lastOrNull(),
                sections.getOrNull(index + 1)?.getCoordinateList()?.firstOrNull(),
                index,
                index
            )
            lines.add(RouteLine(points, type, index, if (section.isIndoor()) section.getFloorLevel() else null, sectionPoint))
        }
        val start = route.getFromLatlng() ?: route.getStart()
        val end = route.getToLatlng() ?: route.getEnd()
        // Via points are numbered from 1.
        val vias = route.getViaLatlngs().orEmpty().mapIndexed { i, via -> ViaData(via.latitude, via.longitude, i + 1) }
        return RouteData(start.latitude, start.longitude, end.latitude, end.longitude, lines, emptyList(), emptyList(), vias)
    }
}
