package jp.co.weltalin.android.ads.data

import java.io.Serializable

/**
 * "アンケート"のデータ
 */
data class FeedbackEnqueteData(val text: String?, val qn: Int?) : Serializable
