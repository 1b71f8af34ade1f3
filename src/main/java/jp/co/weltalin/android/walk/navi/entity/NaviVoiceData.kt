package jp.co.weltalin.android.walk.navi.entity

/**
 * 案内アナウンス詳細
 */
data class NaviVoiceData(
    val naviVoiceType: NaviVoiceType,
    val utteranceMode: Int,
    val message: String,
    val routeGuideSectionIndex: Int
)
