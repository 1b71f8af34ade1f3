package jp.co.weltalin.android.haas.model

import jp.co.weltalin.android.haas.HaasJobScheduler

/**
 * The state of one app that hosts the SDK, as its job service reports it (see ServiceConn).
 */
internal data class AppStatus(
    val packageName: String,
    val sdkVersionCode: Long,
    val isLoggedIn: Boolean,
    val locationPermissionGranted: Boolean,
    val coarseLocationPermissionGranted: Boolean,
    val fineLocationPermissionGranted: Boolean,
    val backgroundLocationPermissionGranted: Boolean,
    val locationOptinNotGranted: Boolean,
    val lastScheduledTime: Long,
    val options: HaasJobScheduler.LaunchOptions
)
