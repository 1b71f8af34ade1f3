/*
 * Reads the search result snack bar's prompt state name and last shown time from the app's shared
 * preferences file and combines them into one RegisterRailNotificationPromptTimingState. Both
 * reads open the same file, named by a string resource, in private mode. Nothing is written here;
 * the reader only turns stored values into state.
 */
package search.snackbar

import android.content.Context
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.zenletec.domain.RegisterRailNotificationPromptTimingStateName
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import zenletec.RegisterRailNotificationPromptTimingState

/**
 * 検索結果スナックバーの表示状態を SharedPreferences から読み出すReader
 */
class SearchResultSnackBarStateReader(
    val context: BaseApplication,
) {
    /**
     * [RegisterRailNotificationPromptTimingState] についての状態値読み出し
     */
    fun loadSearchResultSnackBarState(): RegisterRailNotificationPromptTimingState {
        // 通知確認トースト表示状態の状態名（未保存なら INITIAL）
        val promptStateName = context.getSharedPreferences(
            ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
            Context.MODE_PRIVATE,
        )
            .getString(
                "prefs_search_result_snack_bar_state",
                null,
            ) ?: "INITIAL"

        // 最後にスナックバーを表示した時刻（未保存なら -1）
        val lastShownEpochTime = context.getSharedPreferences(
            ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
            Context.MODE_PRIVATE,
        )
            .getLong(
                "prefs_search_result_snack_bar_last_shown",
                -1L,
            )

        // valueOf throws IllegalArgumentException when the stored name matches no
        // RegisterRailNotificationPromptTimingStateName constant, so the preference must hold an
        // exact constant name.
        return RegisterRailNotificationPromptTimingState(
            currentState = RegisterRailNotificationPromptTimingStateName
                .valueOf(promptStateName),
            lastShownTime = lastShownEpochTime,
        )
    }
}
