package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity.PageType
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel

/**
 * 入力履歴の編集画面。InputHistoryFragment のメニューから開かれ、同じ履歴を編集モードで表示する。
 */
class HistoryEditActivity : HistoryEditActivityBase(PageViewParam.editSettingHistory) {

    val viewModel: InputHistoryViewModel by viewModels()

    // The same view model under the accessor name its action runner calls.
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The extras are the ones InputHistoryFragment puts; a missing page type shows all.
        val pageType = intent.getSerializableExtra(getString(R.string.key_page_type)) as PageType? ?: PageType.ALL
        val target = intent.getStringExtra(getString(R.string.key_target)) ?: ""
        val condition = intent.getSerializableExtra(getString(R.string.key_search_conditions)) as ConditionData?
        viewModel.loadInitialState(this, pageType, true, target, condition)
        val content = HistoryEditScaffoldLambda(this)
        setContent { content() }
    }
}
