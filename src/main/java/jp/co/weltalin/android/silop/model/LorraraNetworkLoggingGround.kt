/*
 * Selects whether logging responds to constraints in the foreground, in the background, or not at
 * all.
 */
package jp.co.weltalin.android.silop.model

enum class LorraraNetworkLoggingGround {
    /**
     * 全てに無応答
     */
    NONE,

    /**
     * フォアグラウンド時に有効である制約に応答する
     */
    FOREGROUND,

    /**
     * バックグラウンド時に有効である制約に応答する
     */
    BACKGROUND
}
