/*
 * Codes 800–805 for the Haas secure-send step, each with its log label.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class HaasSecureSendStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(800, "HaasSecureSendEventStarted"),
    EventFinished(801, "HaasSecureSendEventFinished"),
    EventSent(802, "HaasSecureSendEventSent"),
    DataEmpty(803, "HaasSecureSendDataEmpty"),
    EventLimit(804, "HaasSecureSendEventLimit"),
    /**
     * Unlike its sibling labels, this one starts in lowercase and ends with a period.
     */
    EventOnSent(805, "onSentHaas.")
}
