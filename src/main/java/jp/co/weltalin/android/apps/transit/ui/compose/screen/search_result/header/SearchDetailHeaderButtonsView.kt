/*
 * Hosts the header buttons of the search detail screen as a Compose-backed Android view. The
 * button state lives in a MutableState that Content reads, so each assignment through
 * currentUiState recomposes SearchDetailHeaderButtons. updateUiState builds that state from the
 * given listeners and leaves out the alarm listener for average searches and the map listener for
 * specify searches. sendVisibleButtonLog reads the same state and logs one slk per non-null
 * callback. It therefore reflects whatever updateUiState last set, or the default state if
 * updateUiState has not run yet.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.j
import androidx.room.f
import androidx.work.impl.g
import androidx.work.impl.h
import app.action.DelegatingAction
import app.compose.SearchDetailHeaderButtons
import app.ads.measurement.ScreenLogger
import app.search.SearchDetailHeaderButtonsUiState
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap

class SearchDetailHeaderButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts from a default-constructed state, so it holds a valid value before updateUiState is
     * first called.
     */
    private val uiState: MutableState<SearchDetailHeaderButtonsUiState> =
        mutableStateOf(SearchDetailHeaderButtonsUiState())

    private var currentUiState: SearchDetailHeaderButtonsUiState
        get() = uiState.value
        set(value) {
            uiState.value = value
        }

    @Composable
    override fun Content() {
        // Reading the state inside Content subscribes this composition to it, which is why a later
        // assignment redraws the buttons.
        val uiStateValue = currentUiState
        ComposeThemeWrapper {
            SearchDetailHeaderButtons(uiState = uiStateValue)
        }
    }

    fun updateUiState(
        conditionData: ConditionData,
        clientSearchCondition: ClientSearchCondition,
        onClickCaptureListener: g?,
        onClickHistoryListener: DelegatingAction?,
        onClickMelriBexAlarmListener: h?,
        onClickFullScreenMapListener: j?,
        onClickDetourListener: f?,
    ) {
        // The result info argument is null here, so the check rests on conditionData alone.
        val melriBexAlarmListener = if (DateUtils.isAverageSearch(conditionData, null)) {
            null // 運行情報アラーム無し
        } else {
            onClickMelriBexAlarmListener
        }
        val fullScreenMapListener = if (clientSearchCondition.isSpecifySearch) {
            null // 条件指定の場合はフルスクリーン地図無し
        } else {
            onClickFullScreenMapListener
        }
        // The g and DelegatingAction listeners are wrapped in lambdas that invoke them. A null
        // listener stays null, and getVisibleButtonSlkList counts such a button as not shown.
        currentUiState = SearchDetailHeaderButtonsUiState(
            onScreenshotClick = onClickCaptureListener?.let { action -> { action() } },
            onRouteMemoClick = onClickHistoryListener?.let { action -> { action() } },
            onAlarmClick = melriBexAlarmListener,
            onMapClick = fullScreenMapListener,
            onDetourClick = onClickDetourListener
        )
    }

    /**
     * リスナーが設定されているボタンごとのslkのリストを返す
     */
    private fun getVisibleButtonSlkList(): List<String> {
        // The slk order is fixed: screenshot, route memo, alarm, map, detour. For example, with
        // only the alarm and map callbacks null, the result is [sdssd, dspmemo, detour].
        return mutableListOf<String>().apply {
            with(currentUiState) {
                if (onScreenshotClick != null) this@apply += "sdssd"
                if (onRouteMemoClick != null) this@apply += "dspmemo"
                if (onAlarmClick != null) this@apply += "alm"
                if (onMapClick != null) this@apply += "map"
                if (onDetourClick != null) this@apply += "detour"
            }
        }
    }

    /**
     * 表示されているボタンの機能ごとのslkをログリストに追加する
     */
    fun sendVisibleButtonLog(screenLogger: ScreenLogger?, logList: CustomLogList<CustomLogMap>?) {
        // Without a logger, nothing is logged. A null logList, however, is still passed through to
        // addLinkModules.
        screenLogger ?: return
        val buttonSlkList: List<String> = getVisibleButtonSlkList()
        // When every callback is null the list is empty, and the addLinkModules call is skipped
        // entirely.
        if (buttonSlkList.isNotEmpty()) {
            // The third argument is a zero-filled IntArray with one entry per slk, so its length
            // always matches the slk array.
            ScreenLogger.addLinkModules(
                "funcbtn",
                buttonSlkList.toTypedArray(),
                IntArray(buttonSlkList.size),
                null,
                logList
            )
        }
    }
}
