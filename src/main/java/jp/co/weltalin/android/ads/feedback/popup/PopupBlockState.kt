package jp.co.weltalin.android.ads.feedback.popup

/**
 * PopupBlockState
 *
 * Enum class to manage the state of PopupBlock.
 *
 * ブロックポップアップのステートを管理する enum。
 */
internal enum class PopupBlockState {
    /** Initial state of loading HiddenView. HiddenViewを読み込んだ初期状態 */
    HIDDEN,
    /** State after the HiddenView has been pressed. HiddenViewを押した後の状態 */
    OPINION,
    /** State of pressing the SettingText. SettingTextを押した時の状態 */
    SETTING,
    /** State of pressing the CancelView. CancelViewを押した時の状態 */
    CANCEL,
    /** State of receiving error code from the server. サーバからエラーコードを受け取った状態 */
    ERROR,
    /** State before and after communication with the server. サーバと通信する前後の状態 */
    NONE,
}
