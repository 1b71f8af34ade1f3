package jp.co.weltalin.android.haas.storevisit.common.model

import android.net.wifi.ScanResult
import android.os.SystemClock

/**
 * When the access point was last seen, in wall-clock milliseconds (the scan result's timestamp
 * counts microseconds since boot).
 */
fun ScanResult.getUnixTime(): Long =
    System.currentTimeMillis() - SystemClock.elapsedRealtime() + timestamp / 1000
