package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.net.wifi.ScanResult
import jp.co.weltalin.android.haas.core.data.sensor.BaseSensorModel

/**
 * Wi-Fi scan results as a channel, like GpsModel for locations.
 */
internal interface WifiModel : BaseSensorModel<List<ScanResult>>
