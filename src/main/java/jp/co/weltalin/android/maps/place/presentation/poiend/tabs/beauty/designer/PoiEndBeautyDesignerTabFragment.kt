/*
 * Shows a paged list of designers for the place that the parent fragment displays, and maps the
 * view model's loading, success and error states onto that list. bindView must run before
 * observeViewModel: it gives the view model its host and log context, creates the adapter and
 * attaches it to the recycler view with paging. Each state update toggles the loading indicators,
 * replaces the adapter items or shows an error screen. The adapter field is shared by all these
 * steps.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.designer

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import bb.BaseBindingFragment
import c4.AppLog
import ha.AdapterSpacing
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import config.HostConfig
import nb.DesignerAdapter
import oa.ResourceError
import qc.DesignerItem
import qc.DesignerItemData
import qc.SpacingItemDecoration
import ta.FragmentPoiEndBeautyDesignerTabBinding
import ta.PoiEndErrorBinding
import v9.AdapterUtils
import za.ResourceState
import za.ViewModelParams

/**
 * スポエンの美容デザイナータブ
 */
class PoiEndBeautyDesignerTabFragment : BaseBindingFragment<FragmentPoiEndBeautyDesignerTabBinding>() {

    /**
     * Created at most once, in bindView, so the same adapter and its items are reattached if the
     * view is rebuilt while this fragment instance lives.
     */
    private var adapter: DesignerAdapter? = null

    override fun isYMapHost(): Boolean =
        HostConfig.hostType == HostType.YMap

    /** View */
    override val layoutId = R.layout.fragment_poi_end_beauty_designer_tab

    /** ViewModel */
    private val poiEndViewModel: PoiEndViewModel by lazy { requireParentFragment().getPoiEndViewModel() }
    /**
     * Owned by the parent fragment, so the state outlives this fragment's view. The factory reads
     * poiEndViewModel, which resolves the parent's view model lazily on first use.
     */
    private val viewModel: BeautyDesignerViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            BeautyDesignerViewModel.Factory(
                poiEndViewModel,
                ViewModelParams(0)
            )
        }
    )

    override fun bindView(binding: ViewDataBinding) {
        (binding as FragmentPoiEndBeautyDesignerTabBinding).apply {
            // 画面の ViewModel のセット(事前に)
            viewModel.apply {
                this.contentHost = this@PoiEndBeautyDesignerTabFragment.contentHost
                logger.logContext = this@PoiEndBeautyDesignerTabFragment.logContext
                // Sends the parent's pending log data only when it is non-null.
                poiEndViewModel.logHolder.logData?.let(logger.logSender::log)
            }

            // Adapterの生成
            if (adapter == null) {
                val spacing = AdapterSpacing()
                adapter = DesignerAdapter(spacing)
            }

            // Recyclerの適用
            recyclerView.apply {
                adapter = this@PoiEndBeautyDesignerTabFragment.adapter
                addItemDecoration(SpacingItemDecoration(context))
                // The listener holds this fragment, and paging is attached to the same recycler
                // view that receives the adapter above.
                AdapterUtils.setupPaging(recyclerView, 3, LoadMoreListener(this@PoiEndBeautyDesignerTabFragment), 2)
            }
        }
    }

    override fun observeViewModel() {
        // Viewの状態の受信
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResourceState.Loading -> updateVisibility(isLoading = true)
                is ResourceState.Success -> updateVisibility(isLoading = false)
                is ResourceState.Error -> {
                    updateVisibility(isLoading = false)
                    showErrorResult(state)
                }
            }
            // データ反映
            if (state is ResourceState.Success) {
                adapter?.apply {
                    val targetContents = state.data.map { item ->
                        DesignerItem(
                            DesignerItemData(
                                item,
                                viewModel.poiId
                            )
                        )
                    }
                    setItems(targetContents)
                }
            }
        }
    }

    /** ロード表示の制御 */
    private fun updateVisibility(isLoading: Boolean) {
        if (isLoading) {
            // With items already listed, loading shows inside the adapter. With zero items, or
            // with no binding or adapter (null counts as 0), the full-screen loading view is shown
            // instead.
            if ((binding?.recyclerView?.adapter?.itemCount ?: 0) > 0) {
                adapter?.showLoading()
            } else {
                binding?.loadingView?.visibility = View.VISIBLE
            }
        } else {
            // Both indicators are cleared on Success and on Error.
            adapter?.hideLoading()
            binding?.loadingView?.visibility = View.GONE
        }
    }

    /** エラー時の表示 */
    private fun showErrorResult(state: ResourceState.Error) {
        AppLog.error(this, "showErrorResult error -> $state")
        when (val error = state.error) {
            is ResourceError.Network -> {
                showError(ErrorCase.ErrorNetwork)
            }

            is ResourceError.Unavailable -> {
                showError(ErrorCase.ErrorUnavailable)
            }

            is ResourceError.Http -> {
                // A 404 is treated as unavailable; any other HTTP code, such as 500, counts as a
                // temporary error.
                if (error.response.code() == 404) showError(ErrorCase.ErrorUnavailable) else showError(ErrorCase.ErrorTemporary)
            }

            else -> {
                // Any error type not matched above falls back to the temporary case.
                showError(ErrorCase.ErrorTemporary)
            }
        }
    }

    /** エラー画面表示 */
    private fun showError(ec: ErrorCase) {
        // データがあればエラー画面は出さずにデータを表示し続ける
        val dataExists = adapter?.itemCount?.let { it > 0 } ?: false
        // When items exist, the error is only logged and the list stays visible.
        if (dataExists) {
            // データがあるときは何もしない
        } else {
            binding?.apply {
                // 未初期化ならinflate
                if (!errorStub.isInflated) {
                    // Inflates the stub on first use only, so later errors reuse the same error
                    // view.
                    errorStub.viewStub?.inflate()
                }
                // エラービューの表示
                (errorStub.binding as? PoiEndErrorBinding)?.apply {
                    error = ec
                    // Retry hides the error view before reloading, so the next Loading state shows
                    // the loading view rather than the stale error.
                    onRetry = {
                        if (binding?.errorStub?.isInflated == true) {
                            binding?.errorStub?.root?.visibility = View.GONE
                        }
                        viewModel.reload()
                    }
                }
                // Stays hidden if no binding exists, because the whole block is skipped.
                errorStub.root.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // logger.onResume runs before the screen name is assigned.
        viewModel.logger.apply {
            onResume()
            screenName = "stylist_lst"
        }
    }
}
