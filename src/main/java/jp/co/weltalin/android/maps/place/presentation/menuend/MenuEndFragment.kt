/*
 * Shows a menu detail screen: it hands optional log data to the view model's logger, asks the view
 * model to load data for gId and menuId, and redraws a RecyclerView whenever the view model's
 * combined state changes. observeData turns each state into a flat, ordered list of row items and
 * submits it to an ItemAdapter, or swaps in a loading overlay or an error view through
 * setLoadingState and showError. The scroll state is captured in onDestroyView, written to the
 * Bundle in onSaveInstanceState and read back in onViewStateRestored. Flags on the logger make
 * some view logs fire only once, and refreshAll clears those flags and the view model's caches
 * before reloading.
 */
package jp.co.weltalin.android.maps.place.presentation.menuend

import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import util.DimensionUtils
import bb.BaseBindingFragment
import c4.LogUtils
import fc.MenuEndLogItem
import gc.MenuEndHeader
import gc.MenuEndLink
import gc.MenuEndReviewHeader
import gc.OtherMenu
import gc.ReviewItem
import gc.ReviewMoreItem
import ha.MenuEndPadding
import hc.MenuEndBase
import hc.ReviewUpdateModel
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.recycler.LinearVerticalAccurateOffsetLayoutManager
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import config.HostConfig
import oa.ResourceError
import ta.ErrorViewBinding
import ta.FragmentMenuEndBinding
import u5.ItemAdapter
import ub.PageBinder
import w9.FragmentArgumentIntProperty
import w9.FragmentArgumentProperty
import za.ResourceState

class MenuEndFragment :
    BaseBindingFragment<FragmentMenuEndBinding>() {

    private var pageBinder: PageBinder? = null
    /**
     * Recomputed on every state emission: true when the base value, its menuItems, or both are
     * null or empty.
     */
    private var listEmpty = false
    /**
     * Scoped to this fragment rather than its view, so the loaded state and caches outlive
     * onDestroyView and are redrawn when the view is recreated.
     */
    val viewModel: MenuEndViewModel by viewModels { MenuEndViewModel.Factory() }

    // 前回のScrollState
    private var scrollState: Parcelable? = null

    // 前回のscrollOffsets
    private var scrollOffsets: Map<Int, Int>? = null

    override val layoutId: Int?
        get() = R.layout.fragment_menu_end

    private var menuId: String? by FragmentArgumentProperty(null) // メニューID
    var gId: String? by FragmentArgumentProperty(null)
    private var poiName: String? by FragmentArgumentIntProperty(0) // POI名

    /**
     * Runs before initView, so the logger is set up from the arguments before the first load
     * starts; if no log data was passed, the logger is left untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<PoiEndLogData>("BUNDLE_KEY_LOG_DATA")?.let { logData ->
            viewModel.logger.apply {
                inherit = logData
                derivation.setEvent(logData)
                loggerInit = true
            }
        }
        LogUtils.log(this, "MenuEndFragment onCreate()")
    }

    /**
     * The cast assumes the layout inflates to FragmentMenuEndBinding; any other binding type
     * throws ClassCastException here.
     */
    override fun initView(binding: ViewDataBinding) {
        binding as FragmentMenuEndBinding
        LogUtils.log(this, "MenuEndFragment initViewWithBinding()")

        LogUtils.log(this, "MenuEndViewModel.init()")
        // contentHost and logContext are handed over before load is called, so they are already in
        // place when loading starts.
        viewModel.contentHost = contentHost
        viewModel.logger.logContext = logContext

        // fetch base data
        viewModel.load(gId, menuId)

        binding.recyclerView.apply {
            // Item animations are off because every state change resubmits the whole list, which
            // would otherwise animate each row.
            itemAnimator = null
            // onDestroyView reads childHeights from this exact layout manager type, so replacing
            // it leaves scrollOffsets null.
            layoutManager = LinearVerticalAccurateOffsetLayoutManager(context)
            addItemDecoration(MenuEndItemDecoration(context))
            addOnScrollListener(MenuEndScrollListener(this@MenuEndFragment))
        }

        // 戻るボタン設定
        binding.ivBtnBack.apply {
            // With the Transit host both back buttons are hidden, but the back button inside the
            // full-screen loading view is always wired.
            isVisible = HostConfig.hostType != HostType.Transit
            setOnClickListener { activity?.onBackPressed() }
        }
        binding.ivBtnBackBg.isVisible = HostConfig.hostType != HostType.Transit

        binding.inFullLoadingWithBack.apply {
            backButton.setOnClickListener { activity?.onBackPressed() }
        }

        // Bound to viewLifecycleOwner, so child fragment results under this key are delivered only
        // while the view exists; it is registered again on each initView.
        childFragmentManager.setFragmentResultListener(
            "MENU_END_REVIEW_ORDER_REQUEST_KEY",
            viewLifecycleOwner,
            ReviewOrderResultListener(this)
        )
    }

    /**
     * State is read before super.onDestroyView() into fields that outlive the view; if the binding
     * or layout manager is already null, both fields become null.
     */
    override fun onDestroyView() {
        scrollState = binding?.recyclerView?.layoutManager?.onSaveInstanceState()
        scrollOffsets = (binding?.recyclerView?.layoutManager as? LinearVerticalAccurateOffsetLayoutManager)?.childHeights
        LogUtils.log(this, "MenuEndFragment onDestroyView()")
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.logger.disabledLogError(true)
        LogUtils.log(this, "MenuEndFragment onResume()")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.log(this, "MenuEndFragment onPause()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // scrollState is set only in onDestroyView or onViewStateRestored, so saving while the
        // first view is still alive writes null.
        outState.putParcelable("MENU_END_SCROLL_STATE", scrollState)
        LogUtils.log(this, "MenuEndFragment onSaveInstanceState()")
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The key is removed after reading, so the Bundle passed to super no longer contains it.
        savedInstanceState?.getParcelable<Parcelable>("MENU_END_SCROLL_STATE")?.let {
            LogUtils.log(this, "Menu End > on scroll state restored")
            scrollState = it
            savedInstanceState.remove("MENU_END_SCROLL_STATE")
        }
        LogUtils.log(this, "MenuEndFragment > onViewStateRestored()")
        super.onViewStateRestored(savedInstanceState)
    }

    override fun observeData() {
        // 対象データを取得し、描画を行う。
        viewModel.state.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            state?.let {
                val isBaseLoading = it.base is ResourceState.Loading
                val isNameLoading = it.name is ResourceState.Loading
                // Loading only while a part is loading and the other part has not failed. Example:
                // base Loading with name Success gives true, but base Loading with name Error
                // gives false, so the name error can be shown instead of a spinner.
                val loading = (isBaseLoading && it.name !is ResourceState.Error) || (isNameLoading && it.base !is ResourceState.Error)
                setLoadingState(loading)
                listEmpty = it.base?.value?.menuItems.isNullOrEmpty()

                // 読み込み中は処理しない。
                if (loading) return@observe

                // Reads the current state value again instead of the emitted one; the inner state
                // shadows the outer lambda parameter.
                viewModel.state.value?.let { state ->
                    val adapter = binding?.recyclerView?.adapter as? ItemAdapter ?: ItemAdapter().also { binding?.recyclerView?.adapter = it }
                    context?.let { context ->
                        val items = mutableListOf<Any>()

                        // A name error stops rendering before the base is inspected: Network maps
                        // to ErrorNetwork and every other error maps to ErrorTemporary.
                        when (val nameState = state.name) {
                            is ResourceState.Loading -> if (state.base !is ResourceState.Error) return@observe
                            is ResourceState.Success -> {
                                binding?.name = nameState.value
                            }
                            is ResourceState.Error -> {
                                LogUtils.log(this, "Menu End Poi Name Error : ${nameState.error.message()}")
                                if (nameState.error is ResourceError.Network) {
                                    showError(ErrorCase.ErrorNetwork)
                                    return@observe
                                }
                                showError(ErrorCase.ErrorTemporary)
                                return@observe
                            }
                            else -> { /* Do Nothing */ }
                        }

                        // On success, rows are added in a fixed order: header, review rows, other
                        // menus, and the notice link last, even though the notice is built early.
                        when (val baseState = state.base) {
                            is ResourceState.Success -> {
                                val data: MenuEndBase = baseState.value
                                // An unavailable base shows the error view and no list is
                                // submitted.
                                if (!data.isAvailable) {
                                    showError(ErrorCase.ErrorUnavailable)
                                    return@observe
                                }

                                MenuEndHeader(
                                    data,
                                    ClickAction(this),
                                    ClickAction2(this),
                                    ClickAction3(this, baseState)
                                ).apply {
                                    items += this
                                }

                                val notice = baseState.value.notice?.let { baseNotice ->
                                    MenuEndLink(
                                        baseNotice.text,
                                        LinkAction(this, baseState)
                                    )
                                }

                                // While reviews are loading, a review header and a 30/30 padding
                                // row stand in for them; a review error is only logged, so the
                                // rest of the page still renders.
                                when (val otherState = state.reviews) {
                                    is ResourceState.Loading -> {
                                        items += MenuEndReviewHeader(
                                            viewModel.reviewSortOrder,
                                            viewLifecycleOwner,
                                            RetryAction2(this)
                                        )
                                        items += MenuEndPadding(30, 30)
                                    }
                                    is ResourceState.Success -> {
                                        // An empty review list adds nothing, not even the header,
                                        // and the header needs more than one page (maxPages 2 or
                                        // more).
                                        if (otherState.value.reviews.isNotEmpty() == true) {
                                            if (otherState.value.maxPages > 1) {
                                                items += MenuEndReviewHeader(
                                                    viewModel.reviewSortOrder,
                                                    viewLifecycleOwner,
                                                    RetryAction2(this)
                                                )
                                            }

                                            // Each action gets the review's position and model, so
                                            // the actions are tied to the row's index in this
                                            // list.
                                            val reviews: List<ReviewItem>? = otherState.value.reviews.mapIndexed { index: Int, reviewState: ReviewUpdateModel ->
                                                ReviewItem(
                                                    reviewState,
                                                    ReviewAction1(index, this, reviewState),
                                                    ReviewAction2(index, this, reviewState),
                                                    ReviewAction3(index, this, reviewState),
                                                    ReviewAction4(index, this, reviewState)
                                                )
                                            }

                                            reviews?.let(items::addAll)

                                            if (otherState.value.isNextPage) {
                                                items += ReviewMoreItem(
                                                    viewModel.isLoadingMore,
                                                    viewLifecycleOwner,
                                                    MoreAction(this)
                                                )
                                            }
                                        }
                                    }
                                    is ResourceState.Error -> {
                                        LogUtils.log(this, "Menu End Review Error : ${otherState.error.message()}")
                                    }
                                    else -> { /* Do Nothing */ }
                                }

                                when (val menuState = state.otherMenus) {
                                    is ResourceState.Success -> {
                                        // At most five other menus are shown. The width is the
                                        // screen width minus 56 converted by
                                        // DimensionUtils.dpToPx, so a 1080 px screen where that
                                        // gives 168 yields 912.
                                        val others = menuState.value.take(5)
                                        if (others.isNotEmpty()) {
                                            val width = context.resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(56, context)
                                            items += OtherMenu(
                                                others,
                                                width,
                                                OtherAction1(this),
                                                OtherAction2(this)
                                            )
                                        }
                                    }
                                    is ResourceState.Error -> {
                                        LogUtils.log(this, "Menu End Other Menu Error : ${menuState.error.message()}")
                                    }
                                    else -> { /* Do Nothing */ }
                                }

                                notice?.let {
                                    items += it
                                    viewModel.logger.let { logger ->
                                        // リンクの表示ログは一度だけ送る
                                        if (!logger.isNoticeLogged) {
                                            logger.isNoticeLogged = true
                                            val newItems = listOf(listOf(MenuEndLogItem.Link.Notice))
                                            // viewLogLinks is replaced with a single entry rather
                                            // than appended to.
                                            logger.viewLogLinks.clear()
                                            logger.viewLogLinks.addAll(newItems)
                                            logger.logViewable(newItems)
                                        }
                                    }
                                }

                                // Submission is posted to the RecyclerView's queue and runs after
                                // the current pass; if the binding is null, nothing is posted.
                                binding?.recyclerView?.post { adapter.submit(items) }
                            }
                            is ResourceState.Error -> {
                                // Mapping: Network gives ErrorNetwork; Unavailable, or Http with
                                // code 403, gives ErrorUnavailable; any other Http code or error
                                // gives ErrorTemporary.
                                LogUtils.log(this, "Menu End Base Data Error : ${baseState.error.message()}")
                                if (baseState.error is ResourceError.Network) {
                                    showError(ErrorCase.ErrorNetwork)
                                } else if (baseState.error is ResourceError.Unavailable) {
                                    showError(ErrorCase.ErrorUnavailable)
                                } else if (baseState.error is ResourceError.Http) {
                                    val error = baseState.error
                                    if (error.response.code() == 403) {
                                        showError(ErrorCase.ErrorUnavailable)
                                    } else {
                                        showError(ErrorCase.ErrorTemporary)
                                    }
                                } else {
                                    showError(ErrorCase.ErrorTemporary)
                                }
                            }
                            else -> { /* Do Nothing */ }
                        }
                    }
                }
            }
        }

        // A change of sort order reloads only the reviews and leaves the base data and other menus
        // as loaded.
        viewModel.reviewSortOrder.observe(viewLifecycleOwner) {
            viewModel.reloadReviews()
        }
    }

    override val isNonTransitHost: Boolean
        get() = HostConfig.hostType != HostType.Transit

    /**
     * While loading, the header is hidden and an inflated error view is hidden. When loading ends,
     * the error view's visibility is left alone, so only showError makes it visible.
     */
    fun setLoadingState(isLoading: Boolean) {
        val binding = binding ?: return
        binding.layoutHeader.isVisible = !isLoading
        binding.inFullLoadingWithBack.root.isVisible = isLoading
        binding.errorViewStub.let {
            if (it.isInflated && isLoading) { it.root.isVisible = false }
        }
    }

    /**
     * Loading is turned off first so the overlay never covers the error. The stub is inflated on
     * the first error only, and its action retries the whole page through refreshAll.
     */
    fun showError(errorCase: ErrorCase) {
        setLoadingState(false)
        binding?.errorViewStub?.let {
            if (!it.isInflated) { it.viewStub?.inflate() }
            (it.binding as? ErrorViewBinding)?.apply {
                error = errorCase
                setActionListener {
                    with(it) {
                        LogUtils.log(this, "Menu End > error case > refreshAll()")
                        viewModel.refreshAll()
                    }
                }
            }
            it.root.isVisible = true
        }
    }

    /**
     * Inside this extension, gId and menuId are the view model's own fields, not the fragment's
     * arguments. Clearing the caches and every logged flag makes the next load fetch and log as if
     * the page were new.
     */
    private fun MenuEndViewModel.refreshAll() {
        cachedReviews = null
        cachedOtherMenus = null
        with(logger) {
            isBaseLogged = false
            isReviewLogged = false
            isReviewMoreLogged = false
            isOtherMenuLogged = false
            isNoticeLogged = false
            isPageViewLogged = false
        }
        load(this.gId, this.menuId)
    }

    fun showTitleBack() {
        val binding = binding ?: return
        // Returns early once the title is visible and the header has a background, so repeated
        // calls do not restyle the header; nothing in this code reverts the change.
        if (binding.tvTitle.isVisible && binding.layoutHeader.background != null) return
        binding.apply {
            tvTitle.isVisible = true
            layoutHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.yj_bg))
            ivBtnBackBg.isVisible = false
            ivBtnBack.setImageResource(R.drawable.nv_place_riff_icon_title_back)
        }
    }

    companion object {
        /**
         * 初期化関数
         */
        fun newInstance(gId: String, menuId: String, poiName: String?, logData: PoiEndLogData?): MenuEndFragment {
            // The log data goes into arguments under the key that onCreate reads, and the other
            // properties are assigned after that; a null logData is stored as null and onCreate
            // then skips the logger setup.
            val fragment = MenuEndFragment()
            fragment.arguments = bundleOf("BUNDLE_KEY_LOG_DATA" to logData)
            fragment.gId = gId
            fragment.menuId = menuId
            fragment.poiName = poiName
            return fragment
        }
    }
}
