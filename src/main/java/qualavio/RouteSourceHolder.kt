/*
 * Keeps the route source, built under one fixed name, whose sourceId every route layer uses.
 */
package qualavio

import com.google.android.gms.internal.pal.pl_2

private const val SOURCE_NAME_NAVI_ROUTE = "walk-navi-sdk-navi-route-source"

class RouteSourceHolder {
    // map source
    internal val source = pl_2.b(SOURCE_NAME_NAVI_ROUTE) { }
}
