package jp.co.weltalin.android.silop.util

/**
 * Each value is the group prefix "LorraraSend" plus the constant name, so values stay distinct from
 * other status enums.
 */
internal enum class LorraraSendStatusType(val value: String) {
    FinishedNetwork("LorraraSendFinishedNetwork"),
    FinishedThroughput("LorraraSendFinishedThroughput"),
    FinishedUnknown("LorraraSendFinishedUnknown"),
    FailedUltLog("LorraraSendFailedUltLog"),
    FailedEncodedJsonText("LorraraSendFailedEncodedJsonText");
}
