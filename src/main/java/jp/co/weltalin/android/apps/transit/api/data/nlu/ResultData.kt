/*
 * Holds a JSON-RPC reply that Gson maps from JSON, whose result carries a method, a subcategory
 * and optional origin and destination. Each flag compares one of those codes with a fixed string.
 */
package jp.co.weltalin.android.apps.transit.api.data.nlu

import com.google.gson.annotations.SerializedName

data class ResultData(
        val id: Int,
        val jsonrpc: String,
        val result: Result
) {
    data class Result(
            @SerializedName("METHOD")
            val method: String,
            @SerializedName("PARAM_METHOD_SUBCAT")
            val paramMethodSubcat: String,
            /** 出発地。 */
            @SerializedName("PARAM_FROM")
            val paramFrom: String?,
            /** 到着地。 */
            @SerializedName("PARAM_TO")
            val paramTo: String?
    ) {
        /**
         * The match is exact and case-sensitive, so a subcategory of "first" gives false.
         */
        val isFirst: Boolean
            get() = paramMethodSubcat == "FIRST"

        val isLast: Boolean
            get() = paramMethodSubcat == "LAST"

        val isTransitMethod: Boolean
            get() = method == "TRANSIT"
    }
}
