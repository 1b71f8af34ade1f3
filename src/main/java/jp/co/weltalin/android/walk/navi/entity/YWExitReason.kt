/*
 * Enumerates why a navigation session ended, each reason carrying a short reasonText code.
 */
package jp.co.weltalin.android.walk.navi.entity

enum class YWExitReason constructor(val reasonText: String) {
    /** 利用者による終了 **/
    EXIT("exit"),
    /** 自動リルートのため終了 **/
    AUTO_REROUTE("autorr"),
    /** 自動終了 **/
    AUTO_EXIT("autoexit"),
    /** 経路完了後に終了 **/
    ARRIVED("arrived")
}
