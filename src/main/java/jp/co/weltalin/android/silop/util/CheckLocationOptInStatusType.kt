/*
 * Statuses reported during the location opt-in check. Each string is the prefix CheckLocationOptIn
 * plus the constant name, and SilopSdkState.changeStatus passes them to its listener.
 */
package jp.co.weltalin.android.silop.util

internal enum class CheckLocationOptInStatusType(val value: String) {
    EventStarted("CheckLocationOptInEventStarted"),
    EventFinished("CheckLocationOptInEventFinished"),
    EventGranted("CheckLocationOptInEventGranted"),
    EventNotGranted("CheckLocationOptInEventNotGranted"),
    AccessTokenEmpty("CheckLocationOptInAccessTokenEmpty"),
    OptInRequestFailed("CheckLocationOptInOptInRequestFailed"),
    OptInInvalidResponse("CheckLocationOptInOptInInvalidResponse");
}
