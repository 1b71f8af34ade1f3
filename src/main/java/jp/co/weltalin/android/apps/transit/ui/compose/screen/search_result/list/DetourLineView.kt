/*
 * Hosts a Compose DetourLine inside the classic view system. Callers push new conditions through
 * setConditionData, which replaces the whole held state. Because Content reads that state, the
 * line names and the expanded flag follow each update.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.detour.DetourLineUiState
import app.ui.history.DetourLine
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.util.ConditionUtil

class DetourLineView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * This is the two-argument form used when the view is inflated from XML, with no default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Starts from a default DetourLineUiState until setConditionData is first called.
     */
    private val uiState = mutableStateOf(DetourLineUiState())

    @Composable
    override fun Content() {
        ComposeThemeWrapper {
            // Reading value here ties Content to the state, so each later assignment recomposes
            // it.
            val state = uiState.value
            // The filter shows only when the conditions carry an IR filter, there is at least one
            // display name, and this is not the syrorex setting.
            DetourLine(
                Modifier,
                expanded =
                    ConditionUtil.hasIrFilter(state.conditionData)
                        && state.displayNames.isNotEmpty()
                        && !state.isSyrorexSetting,
                lineNames = state.displayNames,
            )
        }
    }

    fun setConditionData(conditionData: ConditionData, isSyrorexSetting: Boolean) {
        // Replaces the state with a new one built only from these two arguments; assigning the
        // mutable state schedules recomposition of Content.
        uiState.value = DetourLineUiState(
            conditionData = conditionData,
            isSyrorexSetting = isSyrorexSetting,
        )
    }
}
