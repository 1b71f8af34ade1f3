package jp.co.weltalin.android.haas.core.data.sensor

import com.google.android.gms.location.LocationResult

/**
 * Sensor model for gps: the fused location results.
 */
internal interface GpsModel : BaseSensorModel<LocationResult>
