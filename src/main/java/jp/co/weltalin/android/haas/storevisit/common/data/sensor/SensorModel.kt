package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData

/**
 * Device sensor readings (pressure) as a channel, like GpsModel for locations.
 */
internal interface SensorModel : BaseSensorModel<SerializeSensorData>
