/*
 * Lists the run states of the Lorrara SDK: not initialized, initialized, started or started once,
 * stopped, sent and send failed.
 */
package jp.co.weltalin.android.silop.model

enum class LorraraRunningStatus {
    /**
     * LorraraSDKが初期化されていない状態
     */
    NOT_INITIALIZED,

    /**
     * LorraraSDKが初期化されている状態
     */
    INITIALIZED,

    /**
     * LorraraSDKが開始されている状態
     */
    STARTED,

    /**
     * LorraraSDKが1回限りの実行として開始されている状態
     */
    STARTED_ONE_TIME,

    /**
     * LorraraSDKが停止している状態
     */
    STOPPED,

    /**
     * LorraraSDKによる送信が失敗した状態
     */
    SEND_FAILED,

    /**
     * LorraraSDKによる送信が完了した状態
     */
    SENT,
    ;
}
