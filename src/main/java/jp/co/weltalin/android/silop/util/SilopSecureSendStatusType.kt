/*
 * The single secure-send status, delivered to the listener through
 * SilopSdkSilopState.changeStatus.
 */
package jp.co.weltalin.android.silop.util

@Suppress("MiscTranslation")
internal enum class SilopSecureSendStatusType(val value: String) {
    EventSent("SilopSecureSendEventSent");
}
