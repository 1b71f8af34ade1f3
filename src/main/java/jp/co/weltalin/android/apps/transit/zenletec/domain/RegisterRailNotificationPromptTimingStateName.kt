package jp.co.weltalin.android.apps.transit.zenletec.domain

/**
 * 乗車記録登録促進通知の表示状態。名前のままプリファレンスに保存される。
 */
enum class RegisterRailNotificationPromptTimingStateName {
    INITIAL,
    SHOWN_ONCE,
    SHOWN_TWICE,
    RAIL_LINES_NOTIFICATION_SET,
}
