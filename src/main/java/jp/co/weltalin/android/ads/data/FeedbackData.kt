package jp.co.weltalin.android.ads.data

import java.io.Serializable

/**
 * "フィードバック"のデータ
 */
data class FeedbackData(
    var type: String? = null,

    var optoutUrl: String? = null,

    var statusApiUrl: String? = null,

    var blockApiUrl: String? = null,

    var enqueteApiUrl: String? = null,

    var paramsM: String? = null,

    var paramsO: String? = null,

    var enquete: List<FeedbackEnqueteData> = ArrayList(),
) : Serializable
