/*
 * Dispatches on type. With 0, the target is treated as a SearchResultDetailFragment and the
 * dismissal of its rail notification prompt is recorded. With any other type, the target is passed
 * as a Context to MainModule.b and that call's result is returned.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.Context
import com.google.firebase.sessions.FirebaseSessionsComponent
import jp.co.weltalin.android.apps.transit.zenletec.domain.RegisterRailNotificationPromptTimingStateName
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import app.ads.measurement.Analytics

class SearchResultSwitchInvoker(val target: Any, val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val searchResultDetailFragment = target as SearchResultDetailFragment
                val registerRailNotificationPromptTimingState =
                    searchResultDetailFragment.getViewModel().memoRepository!!.store!!.loadSearchResultSnackBarState()
                // Advances the stored prompt state from initial to shown once, then to shown
                // twice, then back to initial; the notification-set state stays as it is. For
                // example, SHOWN_TWICE becomes INITIAL. The new state and the current time are
                // saved before the prompt is dismissed and the click event is sent.
                val goTo = when (registerRailNotificationPromptTimingState.currentState) {
                    RegisterRailNotificationPromptTimingStateName.INITIAL -> RegisterRailNotificationPromptTimingStateName.SHOWN_ONCE
                    RegisterRailNotificationPromptTimingStateName.SHOWN_ONCE -> RegisterRailNotificationPromptTimingStateName.SHOWN_TWICE
                    RegisterRailNotificationPromptTimingStateName.SHOWN_TWICE -> RegisterRailNotificationPromptTimingStateName.INITIAL
                    RegisterRailNotificationPromptTimingStateName.RAIL_LINES_NOTIFICATION_SET -> RegisterRailNotificationPromptTimingStateName.RAIL_LINES_NOTIFICATION_SET
                }
                val currentTimeMillis = System.currentTimeMillis()
                SharedPreferencesHelper.putPreferenceValue(goTo.toString(), "prefs_search_result_snack_bar_state")
                SharedPreferencesHelper.putPreferenceValue(currentTimeMillis, "prefs_search_result_snack_bar_last_shown")
                searchResultDetailFragment.dismissRailNotificationPrompt()
                Analytics.sendClickEvent(
                    searchResultDetailFragment.tracker,
                    "pushpop",
                    "nonset",
                    "0"
                )
                return Unit
            }

            else -> return FirebaseSessionsComponent.MainModule.b(target as Context)
        }
    }
}
