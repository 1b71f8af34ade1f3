/*
 * Shows the review tab of a place screen: one RecyclerView joins a media header list and a review
 * list, fed by LiveData from a review ViewModel kept by the parent fragment. onViewCreated wires
 * the observers and records whether the review tab was already selected. onResume reads that flag
 * and the parent's needsRefresh flag to choose between loading, refreshing and resetting the sort,
 * then clears both flags. Errors appear in a view stub that is inflated on first use, and its
 * retry button triggers a refresh.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.review

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import base.BaseBindingFragment
import databinding.ErrorViewBinding
import databinding.PoiEndReviewTabBinding
import config.HostConfig
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.ReviewCardSortOption
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import listitem.ItemAdapter
import presenter.PoiEndPresenterFactory
import reviewlist.ReviewAdapter
import scroll.addOnLoadMoreListener
import sort.SortController
import util.DimensionUtils
import viewstate.ViewStateCache

internal class PoiEndReviewTabFragment : BaseBindingFragment<PoiEndReviewTabBinding>() {
    override val layoutId: Int = R.layout.fragment_poi_end_review_tab

    lateinit var sortController: SortController

    private val poiEndViewModel by lazy {
        requireParentFragment().getPoiEndViewModel()
    }

    /**
     * Scoped to the parent fragment, so its state outlives this fragment's view; the factory reads
     * placeId only when the instance is first created.
     */
    private val reviewViewModel by viewModels<ReviewViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ReviewViewModel.Factory(poiEndViewModel.placeId) }
    )

    /**
     * Lazy, so the presenter is built only when onViewCreated first reads value.
     */
    private val tabLiveDataMapLazy: Lazy<PoiEndTabHolder> = lazy {
        PoiEndPresenterFactory.create(this, poiEndViewModel.poiId)
    }

    private val headerAdapter = ItemAdapter()
    private val reviewAdapter = ReviewAdapter(ViewStateCache())
    /**
     * Header items come first, then reviews, in a single list.
     */
    private val concatAdapter = ConcatAdapter(headerAdapter, reviewAdapter)

    /**
     * Set at the end of onViewCreated and cleared in onResume, so only the first resume after a
     * view is created can skip load().
     */
    private var wasReviewTab = false

    override val isYMapHost: Boolean get() = HostConfig.hostType == HostType.YMap

    override fun onBindingReady(binding: PoiEndReviewTabBinding) {
        binding.rvReviewInfo.run {
            adapter = concatAdapter
            // Remove default animation of ItemAnimator
            itemAnimator = null

            val spacing = DimensionUtils.dpToPx(16, context)
            val itemDecoration = ReviewItemDecoration(
                spacing,
                DimensionUtils.dpToPx(1, context),
                ContextCompat.getColor(context, R.color.yj_gray_20)
            )
            addItemDecoration(itemDecoration)

            // Load more action
            addOnLoadMoreListener {
                reviewViewModel.loadMore()
            }
        }

        // The listener is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again with the next view.
        childFragmentManager.setFragmentResultListener(
            "poi_end_review_sort_option_request",
            viewLifecycleOwner
        ) { _, result ->
            reviewViewModel.onSortOptionResult(poiEndViewModel.placeId, result)
        }
    }

    override fun onDestroyView() {
        // The adapters are fields that outlive the view, so they are detached before the
        // RecyclerView is released.
        binding?.rvReviewInfo?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // needsRefresh is read twice before it is cleared, so both the refresh and the sort reset
        // below run in the same resume.
        if (poiEndViewModel.needsRefresh) {
            reviewViewModel.refresh()
        }

        // Example: the review tab is selected when the view is created, so wasReviewTab is true
        // and the first resume skips load(). Each later resume finds it false and calls load().
        if (!wasReviewTab) {
            reviewViewModel.load()
        }

        reviewViewModel.state.updateScreenName("review")

        if (poiEndViewModel.needsRefresh) {
            reviewViewModel.sort(
                poiEndViewModel.placeId,
                ReviewCardSortOption.DEFAULT_VALUE,
            )
        }
        poiEndViewModel.needsRefresh = false
        wasReviewTab = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reviewViewModel.state.listener = reviewListener
        reviewViewModel.state.isLoaded = false
        // Captured once, so the tab observer always receives the selection at view creation, not
        // the current one.
        val isReviewTabSelected = poiEndViewModel.selectedTab.value == PoiEndTab.REVIEW
        // dimensions in px passed to the observers below
        val initialHorizontalPadding = context?.let { DimensionUtils.dpToPx(16, it) } ?: 0
        val initialMediaHorizontalOffset = context?.let { DimensionUtils.dpToPx(4, it) } ?: 0
        val initialMediaHorizontalPadding = context?.let { DimensionUtils.dpToPx(8, it) } ?: 0

        // observe tab selection
        poiEndViewModel.tabSelectedLiveData.observe(viewLifecycleOwner) { selectedTab ->
            reviewViewModel.onTabSelected(selectedTab, isReviewTabSelected)
        }
        // observe review update
        reviewViewModel.reviewLiveData.observe(viewLifecycleOwner) { reviewState ->
            val errorCase = reviewState.errorCase
            if (errorCase != null) {
                showError(errorCase) { reviewViewModel.refresh() }
            } else {
                hideError()
            }
            reviewAdapter.submit(reviewState, initialMediaHorizontalPadding)
        }

        reviewViewModel.mediaLiveData.observe(viewLifecycleOwner) { media ->
            headerAdapter.submit(media, initialHorizontalPadding, initialMediaHorizontalOffset)
        }

        // If the map has no REVIEW entry, no observer is added.
        tabLiveDataMapLazy.value.observables[PoiEndTab.REVIEW]?.observe(viewLifecycleOwner) {
            reviewViewModel.refresh()
        }

        poiEndViewModel.dateRange.observe(viewLifecycleOwner) {
            reviewViewModel.refresh()
        }

        wasReviewTab = isReviewTabSelected
    }

    // Inflates the error view on first use and shows it
    private fun showError(errorCase: ErrorCase, onRetry: () -> Unit) {
        // Returns early when the view binding is already gone.
        val vsError = (binding ?: return).vsError
        if (!vsError.isInflated) {
            vsError.viewStub?.inflate()
        }
        val errorBinding = vsError.binding as? ErrorViewBinding
        if (errorBinding != null) {
            errorBinding.setErrorCase(errorCase)
            errorBinding.setOnRetryClickListener { onRetry() }
            errorBinding.root.visibility = View.VISIBLE
        }
    }

    private fun hideError() {
        val vsError = (binding ?: return).vsError
        if (vsError.isInflated) {
            // INVISIBLE keeps the error view's layout space, unlike GONE.
            vsError.root.visibility = View.INVISIBLE
        }
    }
}
