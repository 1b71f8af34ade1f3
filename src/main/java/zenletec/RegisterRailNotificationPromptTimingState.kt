package zenletec

import jp.co.weltalin.android.apps.transit.zenletec.domain.RegisterRailNotificationPromptTimingStateName

/**
 * 乗車記録登録促進通知表示タイミングを変えるための保持情報
 */
data class RegisterRailNotificationPromptTimingState (
    val currentState: RegisterRailNotificationPromptTimingStateName,
    val lastShownTime: Long
)
