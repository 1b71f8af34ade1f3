package jp.co.weltalin.android.ads.data

import java.io.Serializable

/**
 * "アンケート"のデータ
 */
internal data class FeedbackEnqueteData(val text: String?, val qn: Int?) : Serializable
