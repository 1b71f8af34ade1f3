/*
 * Surrounding-check status labels: start and completion, Null and NotNull pairs for wifi and GPS,
 * a GPS dismissed case and MySpot.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

internal enum class SvSurroundingStatusType(val value: String) {
    EventStarted("SvSurroundingEventStarted"),
    EventCompleted("SvSurroundingEventCompleted"),
    WifiNull("SvSurroundingWifiNull"),
    WifiNotNull("SvSurroundingWifiNotNull"),
    GpsNull("SvSurroundingGpsNull"),
    GpsNotNull("SvSurroundingGpsNotNull"),
    GpsDismissed("SvSurroundingGpsDismissed"),
    MySpot("SvSurroundingMySpot")
}
