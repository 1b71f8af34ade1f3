/*
 * Lists the status events that a location opt-in check can report, each carrying the string sent
 * along with that event.
 */
package jp.co.weltalin.android.haas.util

/**
 * Each value string is the constant's name with CheckLocationOptIn put in front.
 */
enum class CheckLocationOptInStatusType (val value: String) {
    EventStarted("CheckLocationOptInEventStarted"),
    EventFinished("CheckLocationOptInEventFinished"),
    EventGranted("CheckLocationOptInEventGranted"),
    EventNotGranted("CheckLocationOptInEventNotGranted"),
    AccessTokenEmpty("CheckLocationOptInAccessTokenEmpty"),
    OptInRequestFailed("CheckLocationOptInOptInRequestFailed"),
    OptInInvalidResponse("CheckLocationOptInOptInInvalidResponse")
}
