/*
 * Shows a beauty menu tab as a horizontal tag strip above a vertical menu list. The parent's
 * PoiEndViewModel resource state drives the list: loading shows a placeholder, errors show a
 * notice, and success passes menus and tags into BeautyMenuViewModel. That view model's menus and
 * tags LiveData then rebuild the section list and the tag items. The smooth scroller and tag
 * decorator are created in setupViews and read later by the layout manager and the listeners, so
 * they stay null until the view is set up.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import databinding.PoiEndBeautyMenuTabBinding
import decoration.DividerDecoration
import decoration.SpacingDecoration
import dimension.dpToPx
import dimension.dpToPxFloat
import config.HostConfig
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import listadapter.ItemAdapter
import model.BeautyStyleResponse2
import network.ResourceError
import placeholder.PlaceholderRange
import resource.ResourceState
import section.MenuSectionModel
import section.TagItem
import util.setVisible

class PoiEndBeautyMenuTabFragment : BaseBindingFragment<PoiEndBeautyMenuTabBinding>() {

    override val isYMapHost: Boolean
        get() = HostConfig.hostType == HostType.YMap
    override val layoutId: Int
        get() = R.layout.fragment_poi_end_beauty_menu

    /**
     * Resolved on first access from the parent fragment, so it must not be touched before this
     * fragment is attached to one; onCreate is the first reader.
     */
    val poiEndViewModel: PoiEndViewModel by lazy { getPoiEndViewModel(requireParentFragment()) }
    /**
     * Scoped to the parent fragment, so its menu and tag state outlives this tab's view and is
     * restored to a new view through the observers.
     */
    val beautyMenuViewModel: BeautyMenuViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Both adapters belong to the fragment and outlive each view; onDestroyView detaches them from
     * the RecyclerViews.
     */
    val tagAdapter = ItemAdapter()
    val menuAdapter = ItemAdapter()

    /**
     * Stays null until setupViews runs, and TagLayoutManager skips scrolling while it is null.
     */
    var tagSmoothScroller: TagSmoothScroller? = null
    var tagDecorator: TagDecorator? = null
    var initialized = false

    override fun setupViews(binding: PoiEndBeautyMenuTabBinding) {
        binding.tagRecyclerView.apply {
            // Raises the tag strip in its parent's z-order so it draws over the menu list.
            bringToFront()
            adapter = tagAdapter
            // With no item animator, each setItems redraws without change animations.
            itemAnimator = null
            addItemDecoration(
                SpacingDecoration(
                    widthSpacing = 8.dpToPx(context),
                    heightSpacing = 16.dpToPx(context),
                )
            )
            // Created before the layout manager is set, so the first onItemsUpdated already has a
            // scroller to use.
            tagSmoothScroller = TagSmoothScroller(context)
            layoutManager = TagLayoutManager(context)
        }
        // UI が構築されてからでないと RecyclerView の高さが取れない
        binding.menuRecyclerView.apply {
            // The height is valid only after layout has finished. For example, a height of 1200
            // with paddings of 16 and 24 gives 1160. Otherwise the layout listener reports the
            // height once layout happens.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val listHeight = height - paddingBottom - paddingTop
                beautyMenuViewModel.updateListHeight(listHeight)
            } else {
                MenuLayoutChangeListener(this@PoiEndBeautyMenuTabFragment).also {
                    addOnLayoutChangeListener(it)
                }
            }
            adapter = menuAdapter
            // RecyclerView のアニメーションを停止
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerDecoration(
                    dividerSize = 1.dpToPxFloat(context),
                    dividerColor = ContextCompat.getColor(context, R.color.yj_gray_30),
                )
            )
            // Built with the list's context and kept on the fragment for the listeners; it is not
            // added as a decoration here.
            tagDecorator = TagDecorator(context)
            addOnScrollListener(MenuScrollListener(this@PoiEndBeautyMenuTabFragment))
        }
    }

    override fun observeViewModels() {
        val scope = viewLifecycleOwner

        // Every resource state replaces the whole menu list, so a placeholder or notice never
        // mixes with sections.
        poiEndViewModel.resource.observe(scope) { state ->
            when (state) {
                is ResourceState.Loading -> {
                    // プレースホルダー表示
                    menuAdapter.setItems(listOf(PlaceholderRange(0, 3)))
                }
                is ResourceState.Success -> {
                    // Assumes the success payload is always BeautyStyleResponse2; any other type
                    // throws ClassCastException here.
                    val beauty = state.data as BeautyStyleResponse2
                    val menus: List<CmsMenu> = beauty.menus.orEmpty()
                    // Tags come from the first tab of type BEAUTY_MENU. A missing tab or null tags
                    // gives an empty list.
                    val tagList = beauty.tabs
                        .firstOrNull { it.type == PoiEndTab.BEAUTY_MENU }?.tags
                        .orEmpty()

                    // Nothing is drawn here; the view model answers through the menus and tags
                    // observers below.
                    beautyMenuViewModel.setMenus(menus = menus, tags = tagList)
                }
                is ResourceState.Error -> {
                    // エラー表示
                    val errorCase = when (val error = state.error) {
                        is ResourceError.Network -> {
                            ErrorCase.ErrorNetwork
                        }
                        is ResourceError.Http -> {
                            // Only a 404 marks the place as unavailable; every other HTTP status
                            // is treated as temporary.
                            if (error.response.code() == 404) {
                                ErrorCase.ErrorUnavailable
                            } else {
                                ErrorCase.ErrorTemporary
                            }
                        }
                        is ResourceError.Unknown -> {
                            ErrorCase.ErrorUnavailable
                        }
                        else -> {
                            ErrorCase.ErrorTemporary
                        }
                    }
                    // The notice is built from the error captured above, before the parent's error
                    // is cleared on the next line.
                    val noticeClickListener = NoticeClickListener(errorCase, this)
                    menuAdapter.setItems(listOf(noticeClickListener))
                    poiEndViewModel.setError(null)
                }
            }
        }

        // リクエストをうけてメニューのセクションを構築
        beautyMenuViewModel.menus.observe(scope) { state ->
            // 各セクションの通し番号は 1 から始まり、前のセクションのメニュー数だけ進む
            var startIndex = 1
            // Groups holding 3 and 2 menus get start indexes 1 and 4, so the numbering runs on
            // across sections.
            val sectionList = state.groups.map { group ->
                MenuSectionModel(
                    group = group,
                    startIndex = startIndex,
                    couponListener = CouponViewModel(beautyMenuViewModel),
                    noticeLinkClickListener = NoticeLinkListener(beautyMenuViewModel),
                    adListener = AdListener(this),
                ).also { startIndex += group.menus.size }
            }
            menuAdapter.setItems(sectionList)
        }

        // タグリクエストをうける
        beautyMenuViewModel.tags.observe(scope) { state ->
            // submit して RecyclerView を更新する
            val tagItemList = state.tags.mapIndexed { index, menuTag ->
                TagItem(
                    body = menuTag.label,
                    selected = index == state.selectedIndex,
                    onClick = TagClickListener(this, index, menuTag),
                )
            }
            // The strip is hidden for zero or one tag, but the items are still submitted to the
            // adapter.
            val hasTag = state.tags.size > 1

            // The binding is null when no view exists, and then the visibility change is skipped.
            binding?.tagRecyclerView?.setVisible(hasTag)
            tagAdapter.setItems(tagItemList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creation logging runs only when the parent view model already holds log data.
        val logData = poiEndViewModel.getLogState().logData
        if (logData != null) {
            beautyMenuViewModel.logger.onCreate(logData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume notifies the view model first, then marks the current screen in the logger.
        beautyMenuViewModel.onResume()
        beautyMenuViewModel.logger.updateCurrentScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new view re-attaches the fragment's log sender and resets isLogged to false.
        beautyMenuViewModel.logger.apply {
            sender = this@PoiEndBeautyMenuTabFragment.logSender
            isLogged = false
        }
    }

    override fun onDestroyView() {
        // Setting each adapter to null unregisters the RecyclerView from the adapters the fragment
        // keeps, so they hold no reference to the destroyed views.
        binding?.run {
            tagRecyclerView.adapter = null
            menuRecyclerView.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * A horizontal layout manager that scrolls toward the selected tag after every item update.
     */
    inner class TagLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

        override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
            super.onItemsUpdated(recyclerView, positionStart, itemCount)
            // Falls back to the first tag when no tag state has been published yet.
            val targetPosition = beautyMenuViewModel.tags.value?.selectedIndex ?: 0
            tagSmoothScroller?.let { smoothScroller ->
                smoothScroller.targetPosition = targetPosition
                binding?.tagRecyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }
}
