/*
 * Models the camera bearing while following the location puck as either a fixed angle or tracking
 * the puck. Equality is by value: two Constant instances match when their bearings are equal, and
 * SyncWithLocationPuck matches only itself.
 */
package app.viewport

import java.util.Objects

sealed class FollowPuckViewportStateBearing {

    class Constant(
        val bearing: Double = 0.0
    ) : FollowPuckViewportStateBearing() {
        override fun equals(other: Any?): Boolean {
            return other is Constant && other.bearing == bearing
        }

        override fun hashCode(): Int {
            return Objects.hash(bearing)
        }
    }

    object SyncWithLocationPuck : FollowPuckViewportStateBearing() {
        override fun equals(other: Any?): Boolean {
            return other is SyncWithLocationPuck
        }

        override fun hashCode(): Int {
            return Objects.hash(javaClass)
        }
    }

    /**
     * No else branch is needed because the sealed class has only these two subclasses.
     */
    override fun toString(): String {
        return when (this) {
            is Constant -> "".plus("FollowPuckViewportStateBearing#Constant(bearing=").plus(bearing).plus(")")
            SyncWithLocationPuck -> "FollowPuckViewportStateBearing#SyncWithLocationPuck"
        }
    }
}
