/*
 * Holds navigation setup values, with defaults of an empty appId, a cap of 15 frames per second
 * and the service key "apps.map".
 */
package navi

import jp.co.weltalin.android.walk.navi.entity.MapPosition
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import java.util.Collections

/**
 * Each construction gets a new synchronized listener list, and copy() shares that same list;
 * iterating over it needs a synchronized block on the list.
 */
data class NaviConfigures(
    var appId: String = "",
    val maximumFps: Int = 15,
    var mapInitialPosition: MapPosition? = null,
    var fromPosition: YWNaviPosition? = null,
    var toPosition: YWNaviPosition? = null,
    val viaPosition: List<YWNaviPosition>? = null,
    var queryOfRouting: String? = null,
    var serviceKey: String = "apps.map",
    val listenerList: MutableList<NaviRepository.PageParamProvider> = Collections.synchronizedList(mutableListOf())
)
