package app.viewport

import com.mapbox.maps.EdgeInsets
import java.util.Objects

/**
 * Defines the options for the follow puck viewport state.
 *
 * @param padding Padding specifying the insets for all edges.
 * @param zoom The zoom level. Defaults to 16.35
 * @param bearing The Bearing strategy to apply on the camera, defaults to [FollowPuckViewportStateBearing.SyncWithLocationPuck]
 * @param pitch The pitch of the camera measured in degrees. Defaults to 45
 */
data class FollowPuckViewportStateOptions(
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: FollowPuckViewportStateBearing,
    val pitch: Double?,
) {
    /**
     * Returns a mutable builder prefilled with these four values, so a copy can be changed and
     * rebuilt.
     */
    fun build(): FollowPuckViewportStateOptionsBuilder {
        val builder = FollowPuckViewportStateOptionsBuilder()
        builder.padding = padding
        builder.zoom = zoom
        builder.bearing = bearing
        builder.pitch = pitch
        return builder
    }

    /**
     * Covers the same four fields the generated equals compares, keeping equal options hash-equal.
     */
    override fun hashCode(): Int {
        return Objects.hash(padding, zoom, bearing, pitch)
    }

    class FollowPuckViewportStateOptionsBuilder {
        var padding: EdgeInsets? = null
        /**
         * Builder defaults are zoom 16.35 and pitch 45 degrees; padding stays null unless set.
         */
        var zoom: Double? = 16.35
        var bearing: FollowPuckViewportStateBearing = FollowPuckViewportStateBearing.SyncWithLocationPuck
        var pitch: Double? = 45.0

        fun build(): FollowPuckViewportStateOptions {
            return FollowPuckViewportStateOptions(padding, zoom, bearing, pitch)
        }
    }
}
