package com.google.android.gms.internal.pal

import app.map2.MapLoadingOwner

/**
 * Makes a GeoJSON source with the given id from a builder block.
 */
object pl_2 {
    @JvmStatic
    fun b(sourceId: String, block: MapLoadingOwner.GeoJsonSourceBuilder.() -> Unit): MapLoadingOwner =
        MapLoadingOwner(MapLoadingOwner.GeoJsonSourceBuilder(sourceId).apply(block))
}
