package jp.co.weltalin.android.apps.transit.api.data

import com.google.gson.annotations.SerializedName

/**
 * APIレスポンス共通部分。
 */
data class ResponseData(
    /** リクエスト結果情報。 */
    @JvmField
    @SerializedName(value = "ResultInfo", alternate = ["resultInfo"])
    val resultInfo: ResultInfo? = null
) {
    /**
     * リクエスト結果情報。
     */
    data class ResultInfo(
        /** ステータスコード */
        @JvmField
        @SerializedName(value = "Status", alternate = ["status"])
        val status: Int? = null,
        /** メッセージ */
        @JvmField
        @SerializedName(value = "Message", alternate = ["message"])
        val message: String? = null,
        /** ユーザー向けメッセージ */
        @JvmField
        @SerializedName(value = "UserMessage", alternate = ["userMessage"])
        val userMessage: String? = null,
        /** 件数 */
        @JvmField
        @SerializedName(value = "Count", alternate = ["count"])
        val count: Int = 0,
        /** 総件数 */
        @SerializedName(value = "Total", alternate = ["total"])
        val total: Int = 0
    )
}
