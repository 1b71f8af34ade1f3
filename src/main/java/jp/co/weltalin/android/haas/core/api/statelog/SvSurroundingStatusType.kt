/*
 * Codes 300–308 for the Sv surrounding step, each with its log label.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SvSurroundingStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(300, "SvSurroundingEventStarted"),
    EventCompleted(301, "SvSurroundingEventCompleted"),
    /**
     * Wi-Fi and GPS cases come in null/not-null pairs, 302/303 and 304/305.
     */
    WifiNull(302, "SvSurroundingWifiNull"),
    WifiNotNull(303, "SvSurroundingWifiNotNull"),
    GpsNull(304, "SvSurroundingGpsNull"),
    GpsNotNull(305, "SvSurroundingGpsNotNull"),
    /**
     * The two GPS discard reasons are mock (306) and old (307).
     */
    GpsDiscardedMock(306, "SvSurroundingGpsDiscardedMock"),
    GpsDiscardedOld(307, "SvSurroundingGpsDiscardedOld"),
    MySpot(308, "SvSurroundingMySpot"),
}
