/*
 * Holds one logging payload of five string fields and a JSONObject, read and written by
 * LorraraNetworkLoggingDataJsonAdapter.
 */
package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class LorraraNetworkLoggingData(
    val agp_enc: String,
    val agp_data: JSONObject,
    val service: String,
    val aid: String,
    val __lsdkv: String,
    val __lkeyv: String
)
