/*
 * Returns, by kind, either the outdoor floor button from a FloorSelectorPanel's layout (kind 0) or
 * a default sensor from a SensorOrientationListener; owner must match kind, and callers cast the
 * result.
 */
package qualavio

import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import app.navi2.SensorOrientationListener

class FloorSensorOrButtonProvider(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (owner as FloorSelectorPanel).layout.findViewById(R.id.floorButtonOutDoor) as TextView?
            else -> (owner as SensorOrientationListener).sensorManager.getDefaultSensor(1)
        }
    }
}
