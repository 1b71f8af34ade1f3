/*
 * Collects the device's location permission grants and provider switches, encodes each one as a
 * string flag, and reports them as a single logger event. execute drives the flow: it sets
 * EventStarted, then getDeviceStatus calls isPermissionEnable for each permission, and sendEvent
 * posts the result. The logger's Boolean picks EventSuccess or EventFailed, and EventCompleted
 * follows either way.
 */
package jp.co.weltalin.android.haas.location.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.haas.core.api.statelog.HaasUserBasicInfoStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasQ
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

class SendUserBasicInfoUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState,
    private val logger: LoggerEvent
) : UseCase<Unit, Unit>() {
    /**
     * Creates a LoggerEvent from the same context when no logger is supplied.
     */
    constructor(
        context: Context,
        state: HaasSdkHaasState
    ) : this(
        context = context,
        state = state,
        logger = LoggerEvent(context)
    )

    companion object {
        private const val TAG = "SendUserBasicInfoUseCase"
        private const val KEY_PERMISSION_COARSE_LOCATION = "cors_loc"
        private const val KEY_PERMISSION_FINE_LOCATION = "fine_loc"
        private const val KEY_PERMISSION_BACKGROUND_LOCATION = "bkg_loc"
        private const val KEY_GPS_ENABLE = "gps_enb"
        private const val KEY_NETWORK_ENABLE = "net_enb"
        private const val KEY_SDK_VERSION = "lsdkv"
        private const val EVENT_NAME_DAILY_STATUS = "haas_daily_status_android"
        // Flag values are "1" for granted or enabled, "0" for denied or disabled, and "-1" when
        // background permission is not checked.
        private const val VALUE_ENABLE = "1"
        private const val VALUE_DISABLE = "0"
        private const val VALUE_NOT_DEFINED = "-1"
    }

    /**
     * Holds the flags as the strings that go straight into the event map, so sendEvent does no
     * conversion.
     */
    data class DeviceStatus(
        val permissionCoarseLocation: String,
        val permissionFineLocation: String,
        val permissionBackgroundLocation: String,
        val gpsEnable: String,
        val networkEnable: String
    )

    private fun getDeviceStatus(): DeviceStatus {
        /**
         * The safe cast yields null if the service is absent or of another type. Both provider
         * checks then compare null to true and report "0".
         */
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return DeviceStatus(
            permissionCoarseLocation = isPermissionEnable(Manifest.permission.ACCESS_COARSE_LOCATION),
            permissionFineLocation = isPermissionEnable(Manifest.permission.ACCESS_FINE_LOCATION),
            permissionBackgroundLocation = if (hasQ()) {
                // Background permission is checked only when hasQ() is true. Otherwise the field
                // is "-1" rather than "0", which keeps it distinct from a denied permission.
                isPermissionEnable(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                VALUE_NOT_DEFINED
            },
            gpsEnable = if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                VALUE_ENABLE
            } else {
                VALUE_DISABLE
            },
            networkEnable = if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                VALUE_ENABLE
            } else {
                VALUE_DISABLE
            }
        )
    }

    /**
     * Maps ContextCompat's result to "1" only for PERMISSION_GRANTED, and any other result gives
     * "0".
     */
    private fun isPermissionEnable(permission: String): String {
        return if (ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            VALUE_ENABLE
        } else {
            VALUE_DISABLE
        }
    }

    /**
     * Sends the five flags plus the SDK version under fixed short keys and returns the Boolean
     * from doLogEventHAAS. A thrown error propagates to execute and skips the success, failure and
     * completed statuses.
     */
    private suspend fun sendEvent(status: DeviceStatus): Boolean {
        return logger.doLogEventHAAS(
            EVENT_NAME_DAILY_STATUS,
            hashMapOf(
                KEY_PERMISSION_COARSE_LOCATION to status.permissionCoarseLocation,
                KEY_PERMISSION_FINE_LOCATION to status.permissionFineLocation,
                KEY_PERMISSION_BACKGROUND_LOCATION to status.permissionBackgroundLocation,
                KEY_GPS_ENABLE to status.gpsEnable,
                KEY_NETWORK_ENABLE to status.networkEnable,
                KEY_SDK_VERSION to "3.1.0"
            )
        )
    }

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")

        state.changeStatus(HaasUserBasicInfoStatusType.EventStarted)

        // デバイス情報を取得
        val deviceStatus = getDeviceStatus()
        // Logger経由でデバイス情報を送信
        val result = sendEvent(deviceStatus)

        if (result) {
            state.changeStatus(HaasUserBasicInfoStatusType.EventSuccess)
        } else {
            state.changeStatus(HaasUserBasicInfoStatusType.EventFailed)
        }

        // Set after either outcome, so observers see completion even when the send failed.
        state.changeStatus(HaasUserBasicInfoStatusType.EventCompleted)
    }
}
