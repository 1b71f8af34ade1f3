/*
 * Send statuses, each made of the SilopSend prefix plus the constant name and reported through
 * SilopSdkSilopState.changeStatus.
 */
package jp.co.weltalin.android.silop.util

@Suppress("MiscTranslation")
internal enum class SilopSendStatusType(val value: String) {
    NotLoggedIn("SilopSendNotLoggedIn"),
    InvalidSpaceId("SilopSendInvalidSpaceId"),
    SSensNotStart("SilopSendSSensNotStart");
}
