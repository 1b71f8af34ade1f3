/*
 * Send-point status labels. The value strings start with SvSend, not SvSendPoint, so EventStarted
 * is stored as SvSendEventStarted.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSendPointStatusType(val value: String) {
    EventStarted("SvSendEventStarted"),
    EventFinished("SvSendEventFinished"),
    EventSent("SvSendEventSent"),
    EventError("SvSendEventError"),
    EventLimit("SvSendLimit"),
    DataEmpty("SvSendDataEmpty"),
    DataNoGroup("SvSendDataNoGroup")
}
