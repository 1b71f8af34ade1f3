package jp.co.weltalin.android.ads.feedback.popup

/**
 * PopupEnqueteState
 *
 * Enum class to manage the state of PopupEnquete.
 *
 * リアルタイムアンケートのステートを管理する enum。
 */
internal enum class PopupEnqueteState {
    /** State of pressing one of the answer items. 回答ボタン（AnswerItem）のうち1個がタップされた状態 */
    ANSWER,
    /** State of pressing the SettingText. SettingTextを押した時の状態 */
    SETTING,
    /** State of pressing the CancelView. CancelViewを押した時の状態 */
    CANCEL,
    /** State of receiving error code from the server. サーバからエラーコードを受け取った状態 */
    ERROR,
    /** State before and after communication with the server. サーバと通信する前後の状態 */
    NONE,
}
