/*
 * Shows a designer's detail followed by a paged grid of other stylists, driven by three view-model
 * streams observed in observeData. A detail success rebuilds the detail rows in items, each
 * stylist page success appends to menuItems, and both paths end in updateList, which combines them
 * into one adapter list. Errors on the detail stream hide the content and inflate a retry screen
 * through showError, whose retry handler reloads from the first page. bindLayout must run before
 * stylist pages arrive, because it creates the adapter that the stylist observer writes to.
 */
package jp.co.weltalin.android.maps.place.presentation.beauty.designerend

import a6.FragmentClickListener
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import b6.navigateBack
import bb.BaseBindingFragment
import bb.BaseItem
import c4.DialogHolder
import db.InfoModel
import db.LinkModel
import db.StylistModel
import eb.FooterItem
import eb.InfoItem
import eb.LinkItem
import eb.StylistItem
import ha.GridSpacing
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.launch
import nb.DesignerAdapter
import oa.ResourceError
import sb.NavEvent
import ta.ErrorStateBinding
import ta.PoiEndViewModel
import u5.ItemAdapter
import v9.AdapterUtils
import v9.ContextUtils
import yb.ScreenLogger
import za.DesignerRepository
import za.ResourceState
import za.StylistRemote

/**
 * デザイナー詳細画面
 */
class BeautyDesignerEndFragment(
    @LayoutRes override val layoutId: Int = R.layout.fragment_beauty_designer_end
) : BaseBindingFragment<PoiEndViewModel>() {

    /**
     * Every observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed and
     * resume on the new view.
     */
    override fun observeData() {
        vm.rawNavigationEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is NavEvent.Back -> navigateBack()
            }
        })
        // デザイナー詳細取得
        vm.detail.observe(viewLifecycleOwner, Observer {
            // スタブが作成された場合はエラー画面を非表示にする
            if (binding?.errorViewStub?.isInflated == true) {
                // Any new detail state, including the Loading emitted on retry, hides a previously
                // shown error screen.
                binding?.errorViewStub?.root?.visibility = View.GONE
            }
            // 既存のダイアログがあれば削除
            DialogHolder.dialog?.run {
                if (isShowing && ContextUtils.isValid(context)) {
                    dismiss()
                }
            }
            // The shared holder is cleared after each emission, so a later emission does not
            // dismiss the same dialog again.
            DialogHolder.dialog = null
            when (it) {
                is ResourceState.Loading -> {
                    binding?.contentBinding?.root?.visibility = View.VISIBLE
                }
                is ResourceState.Error -> {
                    // エラー画面を表示する
                    binding?.contentBinding?.root?.visibility = View.GONE
                    DialogHolder.log(this@BeautyDesignerEndFragment, "getDesignerDetail error -> $it")
                    when (it.error) {
                        // ネットワーク接続エラー
                        is ResourceError.Network -> showError(ErrorCase.ErrorNetwork)
                        // サーバーエラー
                        is ResourceError.NotFound,
                        is ResourceError.Http -> {
                            // 404: 利用不可のエラー画面を表示する
                            if (it.error is ResourceError.NotFound || (it.error as? ResourceError.Http)?.response?.code() == 404) {
                                // A 404 is matched either as NotFound or as an Http error carrying
                                // code 404; an Http 500, for example, falls to the temporary-error
                                // branch.
                                showError(ErrorCase.ErrorUnavailable)
                            } else {
                                // それ以外: 一時的なエラー画面を表示する
                                showError(ErrorCase.ErrorTemporary)
                            }
                        }
                        else -> showError(ErrorCase.ErrorTemporary)
                    }
                }
                is ResourceState.Success -> {
                    // ローディング表示を非表示
                    binding?.contentBinding?.root?.visibility = View.GONE
                    val data = it.data
                    val navTo = vm.openExternalLink
                    // The info row is always present, while the link row is added only if the
                    // title, url or caption is non-blank or links is non-empty; with all of them
                    // empty, res holds a single InfoModel.
                    val res = listOf(InfoModel(data.info), data.info.takeIf { info ->
                        info.title.isNotBlank() || info.url.isNotBlank() || info.caption.isNotBlank() || info.links.isNotEmpty()
                    }?.let { info ->
                        // いずれかの項目がある場合のみリンクを表示する
                        LinkModel(info.title, info.caption, info.url, info.links, navTo)
                    }).filterNotNull()
                    // Any other model type maps to null and is dropped, so only info and link rows
                    // become items.
                    items = res.mapNotNull { model ->
                        // itemViewType のためのデータクラス
                        when (model) {
                            is InfoModel -> InfoItem(model)
                            is LinkModel -> LinkItem(model)
                            else -> null
                        }
                    }
                    updateList()
                }
            }
        })
        // 他のデザイナー一覧
        vm.stylistList.observe(viewLifecycleOwner, Observer {
            // Until bindLayout has created the adapter, stylist states are ignored.
            adapter?.apply {
                when (it) {
                    is ResourceState.Loading -> {
                        // 既存の要素があるときのみローディングを表示する
                        if (itemCount > 0) {
                            // The loader is shown only when rows already exist, so an empty screen
                            // never shows a lone loader.
                            showLoadingFooter()
                        }
                    }
                    is ResourceState.Error -> {
                        hideLoadingFooter()
                    }
                    is ResourceState.Success -> {
                        hideLoadingFooter()
                        val stylists = it.data.stylists
                        // １件目のIDが既に一覧にあれば追加しない
                        val firstId = stylists.firstOrNull()?.id ?: return@Observer
                        if (menuItems.any { item -> item.model.stylist.id == firstId }) {
                            return@Observer
                        }
                        // Positions continue from the existing rows, one-based: with 4 stylists
                        // shown, a new page starts at position 5 (i = 0 plus 5).
                        val startPos = menuItems.size + 1
                        val list = menuItems
                        val navTo = vm.itemClick
                        val res = stylists.mapIndexed { i, stylist ->
                            StylistModel(
                                stylist = stylist,
                                position = i + startPos,
                                click = navTo
                            )
                        }
                        menuItems = list + res.map { stylist ->
                            StylistItem(stylist)
                        }
                        updateList()
                    }
                }
            }
        })
    }

    /**
     * Log params and the log context are set on the view model before the view model is bound to
     * the layout and the screen event is sent.
     */
    override fun bindLayout(binding: ViewDataBinding) {
        val mBinding = binding as PoiEndViewModel
        vm.logParams = logParams
        vm.logger.logContext = logContext
        mBinding.apply {
            setViewModel(vm)
        }
        adapter = DesignerAdapter(
            GridSpacing(0, 0, 2, 3)
        )
        mBinding.recyclerView.apply {
            adapter = this@BeautyDesignerEndFragment.adapter
            layoutManager = GridLayoutManager(context, 2).also {
                // The adapter's span lookup decides how many of the two columns each row takes.
                it.spanSizeLookup = (adapter as? ItemAdapter)?.spanSizeLookup
            }
            AdapterUtils.setupPaging(this, 3, LoadMoreListener(this@BeautyDesignerEndFragment), 2)
        }
        mBinding.contentBinding.retryButton.setOnClickListener(FragmentClickListener(this, 24))
        // ログ送信
        vm.logger.sendEvent(ScreenLogger.Event.VIEW)
    }

    /**
     * 画面のViewModel
     */
    private val vm: CouponViewModel by viewModels {
        // viewModels caches the instance, so this factory runs only when no view model exists yet
        // for this fragment.
        CouponViewModel.Factory(
            DesignerRepository(),
            StylistRemote(0)
        )
    }

    /**
     * アダプタ
     */
    private var adapter: DesignerAdapter? = null
    /**
     * items holds only the detail rows, while menuItems accumulates every appended stylist page;
     * updateList merges the two.
     */
    private var items: List<BaseItem<*>> = listOf()
    private var menuItems: List<StylistItem> = listOf()

    /**
     * エラー画面表示
     */
    private fun showError(ec: ErrorCase) {
        binding?.apply {
            // エラー画面をインフレートする
            val holder = errorViewStub
            // A ViewStub can be inflated only once, so later errors reuse the inflated binding and
            // only update its error case.
            if (!holder.isInflated) {
                holder.viewStub?.inflate()
            }
            (holder.binding as? ErrorStateBinding)?.apply {
                setError(ec)
                setOnRetry {
                    // リトライ時は1ページ目から再読み込みする
                    vm.page = 1
                    vm.offset = 0
                    vm.viewModelScope.launch {
                        vm.loadDesignerDetail()
                    }
                    vm.refresh()
                }
            }
            holder.root.visibility = View.VISIBLE
        }
    }

    /**
     * 表示
     */
    override fun onResume() {
        super.onResume()
        vm.logger.onScreenResumed()
    }

    /**
     * リスト項目更新
     */
    private fun updateList() {
        // Nothing is submitted until the detail has loaded, so stylist pages that arrive earlier
        // stay hidden until the detail success calls this again.
        if (items.isEmpty()) return
        // For example, 2 detail rows and 6 stylists give 9 entries: the detail rows, one footer
        // carrying the current footer state, then the stylists.
        val list = if (menuItems.isNotEmpty()) {
            // 詳細、フッター、デザイナー一覧の順に並べる
            items + FooterItem(vm.footerState.value) + menuItems
        } else {
            items
        }
        adapter?.submitList(list)
        // ローディング中は再度ローダーを追加
        if (vm.stylistList.value is ResourceState.Loading) {
            adapter?.showLoadingFooter()
        }
    }

    companion object Factory {
        /**
         * The designer id, gId and nullable log data travel in the arguments bundle, so they
         * survive fragment recreation.
         */
        fun newInstance(gId: String, designerId: String, data: PoiEndLogData?) = BeautyDesignerEndFragment().apply {
            arguments = bundleOf(
                "BUNDLE_KEY_STYLIST_ID" to designerId,
                "BUNDLE_KEY_GID" to gId,
                "BUNDLE_KEY_LOG_DATA" to data
            )
        }
    }
}
