/*
 * Holds the single source whose sourceId every route layer in RouteStyleLayers is built on.
 */
package qualavio

import com.google.android.gms.internal.pal.pl_2
import mapbox.expression.GeoJsonSourceEmptyInitializer

/**
 * 経路表示用ソース。
 */
internal class RouteSource {
    val source = pl_2.b(
        "walk-navi-sdk-route-source",
        GeoJsonSourceEmptyInitializer
    )
}
