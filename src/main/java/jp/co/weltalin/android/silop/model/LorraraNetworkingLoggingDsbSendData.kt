package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonClass

/**
 * Each entry nests a full LorraraNetworkLoggingData under the data key.
 */
@JsonClass(generateAdapter = true)
data class LorraraNetworkingLoggingDsbSendData(
    val p: String,
    val d: String,
    val data: LorraraNetworkLoggingData
)
