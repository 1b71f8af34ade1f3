/*
 * Codes 500–506 for the Sv area step, covering start, send, limit, empty data, finish, and
 * failures in prediction and in sending.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SvAreaStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(500, "SvAreaEventStarted"),
    EventSent(501, "SvAreaEventSent"),
    EventLimit(502, "SvAreaSendLimit"),
    EventDataEmpty(503, "SvAreaEventDataEmpty"),
    EventFinished(504, "SvAreaEventFinished"),
    FailedPredict(505, "SvAreaFailedPredict"),
    FailedSend(506, "SvAreaFailedSend"),
}
