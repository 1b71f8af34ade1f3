/*
 * Codes 1100–1103 for the Haas user basic info step: started, success, failed and completed.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class HaasUserBasicInfoStatusType(
    val id: Int,
    val value: String,
) {
    EventStarted(1100, "HaasUserBasicInfoStarted"),
    EventSuccess(1101, "HaasUserBasicInfoSuccess"),
    EventFailed(1102, "HaasUserBasicInfoFailed"),
    EventCompleted(1103, "HaasUserBasicInfoCompleted"),
}
