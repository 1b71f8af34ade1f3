/*
 * Displays the route detail menu. updateDetail packs the search condition, condition data, feature
 * and result info into a NaviDetailMenuUiState kept in Compose state. Content then recomposes
 * NaviDetailMenu from that state's menu types and click callback. Null menu entries are dropped
 * before display.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import telmevel.NaviDetailMenu
import telrero.NaviDetailMenuUiState
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.NaviDetailMenuType

class NaviDetailMenuView : AbstractComposeView {

    private val uiState: MutableState<NaviDetailMenuUiState> = mutableStateOf(NaviDetailMenuUiState())

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @Composable
    override fun Content() {
        ComposeThemeWrapper.Theme {
            NaviDetailMenu(
                Modifier,
                list = uiState.value.menuTypes.filterNotNull(),
                onClick = uiState.value.onClickMenuItem,
            )
        }
    }

    fun updateDetail(
        condition: ClientSearchCondition?,
        conditionData: ConditionData?,
        feature: Feature?,
        resultInfo: ResultInfo?,
        handler: ((NaviDetailMenuType) -> Any?)?,
    ) {
        // Assigning a new state object, rather than changing fields of the old one, is what makes
        // Content recompose.
        uiState.value = NaviDetailMenuUiState(
            condition,
            conditionData,
            feature,
            resultInfo,
            { handler?.invoke(it) },
        )
    }
}
