/*
 * Lists the log filter choices, each pairing a display label with pattern strings meant to pick
 * out matching log entries. Most patterns are value strings of the status types, so changing a
 * status value also changes what its filter catches.
 */
package jp.co.weltalin.android.silop.debug

import jp.co.weltalin.android.silop.util.CheckLocationOptInStatusType
import jp.co.weltalin.android.silop.util.ForceStopStatusType
import jp.co.weltalin.android.silop.util.SilopSaveStatusType
import jp.co.weltalin.android.silop.util.SilopSendStatusType

enum class SilopLogFilterType(val value: String, val pattern: List<String>) {
    SilopSaveSuccess(
        value = "Silop保存成功のみ",
        pattern = listOf(SilopSaveStatusType.EventSaved.value)
    ),
    /**
     * A literal text fragment, the same one SilopLogAdapter looks for to mark send-time entries.
     */
    SentTimeSilop(
        value = "SILOP送信したデータの時刻",
        pattern = listOf("onSentSilop.")
    ),
    Error(
        value = "エラー系のみ",
        pattern = listOf(
            ForceStopStatusType.ForceStopApiRequestFailed.value,
            ForceStopStatusType.ForceStopped.value,
            CheckLocationOptInStatusType.OptInInvalidResponse.value,
            CheckLocationOptInStatusType.OptInRequestFailed.value,
            CheckLocationOptInStatusType.AccessTokenEmpty.value,
            SilopSaveStatusType.LocationDisabled.value,
            SilopSendStatusType.NotLoggedIn.value,
            SilopSendStatusType.InvalidSpaceId.value,
            SilopSendStatusType.SSensNotStart.value,
        )
    ),
}
