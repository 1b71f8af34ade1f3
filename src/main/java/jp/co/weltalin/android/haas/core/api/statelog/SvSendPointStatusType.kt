/*
 * Codes 200–207 for the Sv send-point step, each with its log label.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SvSendPointStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(200, "SvSendEventStarted"),
    EventFinished(201, "SvSendEventFinished"),
    EventSent(202, "SvSendEventSent"),
    EventError(203, "SvSendEventError"),
    EventLimit(204, "SvSendLimit"),
    DataEmpty(205, "SvSendDataEmpty"),
    DataNoGroup(206, "SvSendDataNoGroup"),
    /**
     * Like HaasSecureSendStatusType.EventOnSent, this label starts in lowercase and ends with a
     * period.
     */
    EventOnSent(207, "onSentSv.")
}
