/*
 * Area-event status labels. Every value starts with SvArea, but EventLimit's text is
 * SvAreaSendLimit, not its constant name.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvAreaStatusType(val value: String) {
    EventStarted("SvAreaEventStarted"),
    EventSent("SvAreaEventSent"),
    EventLimit("SvAreaSendLimit"),
    EventDataEmpty("SvAreaEventDataEmpty"),
    EventFinished("SvAreaEventFinished"),
    SkipInvalidAccuracy("SvAreaSkipInvalidAccuracy"),
    FailedPredict("SvAreaFailedPredict"),
    FailedSend("SvAreaFailedSend")
}
