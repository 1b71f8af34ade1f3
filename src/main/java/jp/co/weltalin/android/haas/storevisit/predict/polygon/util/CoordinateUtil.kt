package jp.co.weltalin.android.haas.storevisit.predict.polygon.util

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import java.util.Locale
import kotlin.math.floor

/**
 * Distances and the mesh a coordinate falls in.
 */
object CoordinateUtil {
    // The shape files are served per 0.01 degree cell, named by the cell's south-west corner.
    private const val MESH_SIZE = 100.0

    /**
     * The distance in metres between two points, on the WGS84 ellipsoid.
     */
    fun distanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0]
    }

    /**
     * The cell holding (lat, lng), e.g. 35.6812, 139.7671 gives "35.68", "139.76".
     */
    fun toMeshCoord(lat: Double, lng: Double): MeshCoord = MeshCoord(
        lat = String.format(Locale.US, "%.2f", floor(lat * MESH_SIZE) / MESH_SIZE),
        lng = String.format(Locale.US, "%.2f", floor(lng * MESH_SIZE) / MESH_SIZE),
    )
}
