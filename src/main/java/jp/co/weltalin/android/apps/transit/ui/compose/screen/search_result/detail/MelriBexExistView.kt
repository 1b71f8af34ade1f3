/*
 * Shows a delay and congestion banner built from a MelriBexExistUiState held in Compose state.
 * updateFromPair picks one of four cases from a status and value pair: empty, congestion only,
 * both, or rail info only. showMelriBexDetail always builds a rail-info state with a title and the
 * current time. Both methods replace the whole state and then set the view's visibility from
 * whether the chosen type is none, so an empty state hides the view.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.view.isVisible
import telmevel.ComposeMelriBexExist
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.design.ComposeThemeWrapper
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class MelriBexExistView : AbstractComposeView {
    /**
     * Starts from the default state, which the empty branches of updateFromPair also reuse.
     */
    private val uiState: MutableState<MelriBexExistUiState> = mutableStateOf(MelriBexExistUiState())

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Read-only access to the type last applied, for callers that need to know what is shown.
     */
    val melriBexType: MelriBexExistUiState.MelriBexType get() = uiState.value.melriBexType

    @Composable
    override fun Content() {
        val state = uiState.value
        ComposeThemeWrapper.Theme {
            ComposeMelriBexExist(state = state)
        }
    }

    /**
     * diainfoデータから表示を更新する
     * @param melriBexPair 遅れ情報の状態(2で遅れ情報あり)と混雑情報の値のペア
     * @param onClickListener 押下時に実行するaction
     */
    fun updateFromPair(melriBexPair: Pair<Int?, Int>?, onClickListener: (() -> Unit)?) {
        // 現在時刻の表示文字列
        val lastUpdate by lazy {
            // The lazy delegate reads the clock and formats hour and minute only in the branches
            // that show a date, which are both and rail-info only.
            Calendar.getInstance().run {
                ResourceTimeUtils.formatString(
                    R.string.label_search_result_detail_melribex_date,
                    get(Calendar.HOUR_OF_DAY),
                    get(Calendar.MINUTE),
                )
            }
        }
        val newUiState: MelriBexExistUiState =
            when {
                melriBexPair == null -> {
                    // データなしの場合は表示なし
                    MelriBexExistUiState()
                }

                // A null first also counts as "not 2" here. Example: Pair(1, 0) lands here and
                // hides the view, while Pair(1, 3) falls through to the next branch.
                melriBexPair.first != 2 && melriBexPair.second < 1 -> {
                    // 遅延・道路の混雑いずれも表示なし
                    MelriBexExistUiState()
                }

                // This branch is reached only when second is at least 1, so the congestion value
                // shown is always positive.
                melriBexPair.first != 2 -> {
                    // 混雑情報のみ
                    MelriBexExistUiState(
                        melriBexType = MelriBexExistUiState.MelriBexType.CONGESTION,
                        value = melriBexPair.second,
                        onClickListener = onClickListener ?: {},
                    )
                }

                // From here on first is 2. Pair(2, 2) shows both the delay text and congestion
                // value 2, while Pair(2, 0) falls to else.
                melriBexPair.second >= 1 -> {
                    // 道路状況も表示ありの場合
                    MelriBexExistUiState(
                        melriBexType = MelriBexExistUiState.MelriBexType.BOTH,
                        railInfoStatusText = ResourceTimeUtils.getStringRes(R.string.label_search_result_melribex),
                        date = lastUpdate,
                        value = melriBexPair.second,
                        onClickListener = onClickListener ?: {},
                    )
                }

                else -> {
                    // 遅れ情報のみ
                    MelriBexExistUiState(
                        melriBexType = MelriBexExistUiState.MelriBexType.RAIL_INFO,
                        railInfoStatusText = ResourceTimeUtils.getStringRes(R.string.label_search_result_melribex),
                        date = lastUpdate,
                        onClickListener = onClickListener ?: {},
                    )
                }
            }
        // Visibility follows the new state, so an empty case hides the view instead of showing
        // empty content.
        uiState.value = newUiState
        this.isVisible = !uiState.value.melriBexType.isNone
    }

    /**
     * 遅延情報表示を更新する
     * 詳細表示に使用する。
     * @param title 表示文字列。nullが入った場合、固定文言を使用
     * @param onClickListener 押下時に実行するaction
     */
    fun showMelriBexDetail(title: String?, onClickListener: (() -> Unit)?) {
        // Unlike updateFromPair, this always shows rail info. It uses the fixed detail string when
        // title is null and also sets labelTextId. The time is read eagerly because it is always
        // needed.
        val newUiState = MelriBexExistUiState(
            melriBexType = MelriBexExistUiState.MelriBexType.RAIL_INFO,
            railInfoStatusText = title ?: ResourceTimeUtils.getStringRes(R.string.label_search_result_melribex_detail),
            date = Calendar.getInstance().run {
                ResourceTimeUtils.formatString(
                    R.string.label_search_result_detail_melribex_date,
                    get(Calendar.HOUR_OF_DAY),
                    get(Calendar.MINUTE),
                )
            },
            labelTextId = R.string.label_search_result_melribex_detail,
            onClickListener = onClickListener ?: {},
        )
        uiState.value = newUiState
        this.isVisible = !uiState.value.melriBexType.isNone
    }
}
