/*
 * Status codes for the location opt-in check, each pairing a numeric id in the 1300 block with a
 * label string.
 */
package jp.co.weltalin.android.haas.core.api.statelog

/**
 * These ids do not overlap any other labelled status enum in this package.
 */
enum class CheckLocationOptInStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(1300, "CheckLocationOptInEventStarted"),
    EventFinished(1301, "CheckLocationOptInEventFinished"),
    EventGranted(1302, "CheckLocationOptInEventGranted"),
    EventNotGranted(1303, "CheckLocationOptInEventNotGranted"),
    AccessTokenEmpty(1304, "CheckLocationOptInAccessTokenEmpty"),
    OptInRequestFailed(1305, "CheckLocationOptInOptInRequestFailed"),
    OptInInvalidResponse(1306, "CheckLocationOptInOptInInvalidResponse")
}
