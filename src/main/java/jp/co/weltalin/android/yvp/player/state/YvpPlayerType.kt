package jp.co.weltalin.android.yvp.player.state

/**
 * プレイヤータイプ
 */
internal enum class YvpPlayerType {

    /**
     * コンテンツ動画
     */
    MAIN,

    /**
     * 広告
     */
    AD
}
