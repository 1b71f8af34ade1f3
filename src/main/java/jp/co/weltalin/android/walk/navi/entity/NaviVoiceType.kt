/*
 * Defines the kinds of navigation announcement. Each kind carries one or more candidate phrases
 * and a flag saying whether it is a jingle cue.
 */
package jp.co.weltalin.android.walk.navi.entity

/**
 * 案内アナウンス種別
 */
enum class NaviVoiceType(val voiceText: Array<String>, val isJingle: Boolean) {
    /**
     * START and BACKGROUND are the only kinds whose flag is false.
     */
    START(
        arrayOf(
            "地図は立ち止まってからご確認ください。",
            "徒歩でのナビを開始します。よろしくお願いいたします。",
            "進行方向をご確認いただき、気をつけてお進みください。"
        ), false
    ),
    /**
     * GOAL and GOAL_TRANSIT hold several alternative arrival phrases.
     */
    GOAL(
        arrayOf(
            "目的地付近に到着しました。",
            "目的地付近に到着しました。ご利用、ありがとうございました。",
            "目的地付近に到着しました。お疲れ様でした。",
            "目的地付近に到着しました。大変お疲れ様でした。"
        ), true
    ),
    GOAL_TRANSIT(
        arrayOf(
            "駅入り口付近に到着しました。ご利用、ありがとうございました。案内を終了します。",
            "駅入り口付近に到着しました。お疲れ様でした。案内を終了します。",
            "駅入り口付近に到着しました。大変お疲れ様でした。案内を終了します。"
        ), true
    ),
    /**
     * The kinds from VIRTUAL onward each hold exactly one phrase.
     */
    VIRTUAL(arrayOf("歩道に出てください"), true),
    VIRTUAL_TRANSIT(arrayOf("出口から歩道に出てください"), true),
    REROUTE(arrayOf("ルートを変更しました"), true),
    BACKGROUND(arrayOf("音声案内を続けます"), false),
    NORMAL(arrayOf(""), true)
}
