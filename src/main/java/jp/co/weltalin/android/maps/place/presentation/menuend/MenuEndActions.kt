package jp.co.weltalin.android.maps.place.presentation.menuend

import adapter.ItemAdapter
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.FragmentResultListener
import dialog.BottomDialogRequest
import fc.MenuEndLogItem
import gc.MenuEndReviewHeader
import gc.ReviewItem
import hc.MenuEndBase
import hc.ReviewUpdateModel
import intent.openUri
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListInput
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListResult
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndOtherMenuResponse
import jp.co.weltalin.android.maps.place.domain.model.MenuEndReviewOrder
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.presentation.media.viewer.MenuEndMediaViewerFragment
import jp.co.weltalin.android.maps.place.presentation.media.viewer.OldMediaViewerModel
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import za.ResourceState

/** The list position of the first row of type [T], or -1. */
private inline fun <reified T> MenuEndFragment.positionOf(): Int {
    val adapter = binding?.recyclerView?.adapter as? ItemAdapter ?: return -1
    return (0 until adapter.itemCount).firstOrNull { adapter.getItem(it) is T } ?: -1
}

/** Opens the menu page's media viewer on [media] at [position], through the host's navigation. */
private fun MenuEndFragment.openMedia(position: Int, media: List<OldMediaViewerModel>) {
    val logData = viewModel.logger.inherit
    MenuEndMediaViewerFragment.newInstance(
        viewModel.contentHost?.let { host -> navigation.ContentHost(host::navigate) },
        gId!!,
        position,
        ArrayList(media),
        MediaViewerLogData(
            PoiCategory.values().firstOrNull { it.rawValue == logData?.poiType } ?: PoiCategory.GENERAL,
            logData?.bcmId.orEmpty(),
            logData?.bcmName.orEmpty()
        )
    )
}

/** The head's review count: scrolls the list to the reviews. */
class ClickAction(private val fragment: MenuEndFragment) : () -> Unit {
    override fun invoke() {
        val position = fragment.positionOf<MenuEndReviewHeader>().takeIf { it >= 0 } ?: fragment.positionOf<ReviewItem>()
        if (position >= 0) fragment.binding?.recyclerView?.smoothScrollToPosition(position)
    }
}

/** The head shown: logs the menu's view once. */
class ClickAction2(private val fragment: MenuEndFragment) : () -> Unit {
    override fun invoke() = with(fragment.viewModel.logger) {
        isBaseLogged = logOnce(isBaseLogged, MenuEndLogItem.Base)
    }
}

/** A photo of the menu: opens the viewer on the menu's photos. */
class ClickAction3(private val fragment: MenuEndFragment, private val state: ResourceState.Success<MenuEndBase>) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.openMedia(position, state.value.menuItems.map { MediaViewerModel.Photo(id = it.id, url = it.imageUrlMap.origin) })
    }
}

/** The notice link: opens the page of the menu data's source. */
class LinkAction(private val fragment: MenuEndFragment, private val state: ResourceState.Success<MenuEndBase>) : () -> Unit {
    override fun invoke() {
        val url = state.value.notice?.url ?: return
        openUri(fragment.requireContext(), url.toUri())
    }
}

/** The reviews' order: offers the orders in a sheet, whose choice comes back to [ReviewOrderResultListener]. */
class RetryAction2(private val fragment: MenuEndFragment) : () -> Unit {
    override fun invoke() {
        BottomDialogRequest.newInstance(
            "MENU_END_REVIEW_ORDER_REQUEST_KEY",
            fragment.getString(R.string.menu_end_review_order),
            MenuEndReviewOrder.values().map { TextListInput(text = fragment.getString(it.strRes)) },
            fragment.viewModel.reviewSortOrder.value?.ordinal
        ).show(fragment.childFragmentManager, null)
    }
}

/** The chosen order of the reviews (a [TextListResult] "result"): the reviews load again in it. */
class ReviewOrderResultListener(private val fragment: MenuEndFragment) : FragmentResultListener {
    @Suppress("DEPRECATION")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val index = result.getParcelable<TextListResult>("result")?.index ?: return
        fragment.viewModel.reviewSortOrder.value = MenuEndReviewOrder.values()[index]
    }
}

/** The [index]th review's text: opens it to its full length. */
class ReviewAction1(private val index: Int, private val fragment: MenuEndFragment, private val review: ReviewUpdateModel) :
    () -> Unit {
    override fun invoke() {
        review.isExpanded = true
        fragment.binding?.recyclerView?.adapter?.notifyItemChanged(fragment.positionOf<ReviewItem>() + index)
    }
}

/** A photo of the [index]th review: opens the viewer on the review's photos. */
class ReviewAction2(private val index: Int, private val fragment: MenuEndFragment, private val review: ReviewUpdateModel) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.viewModel.logger.logContext?.send(listOf(logdata.ClickLogSection("review", listOf(index + 1))), false)
        fragment.openMedia(position, review.review.media.orEmpty().map {
            MediaViewerModel.Photo(id = it.id, kuchikomiId = review.review.kuchikomiId, url = it.imageUrlMap.origin, date = it.createdAt)
        })
    }
}

/** The [index]th review's source: opens the review on its source's site. */
class ReviewAction3(private val index: Int, private val fragment: MenuEndFragment, private val review: ReviewUpdateModel) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.logger.logContext?.send(listOf(logdata.ClickLogSection("review", listOf(index + 1))), false)
        openUri(fragment.requireContext(), review.review.sourceUrl!!.toUri())
    }
}

/** The [index]th review shown: logs the reviews' view once. */
class ReviewAction4(private val index: Int, private val fragment: MenuEndFragment, private val review: ReviewUpdateModel) :
    () -> Unit {
    override fun invoke() = with(fragment.viewModel.logger) {
        isReviewLogged = logOnce(isReviewLogged, MenuEndLogItem.Review)
    }
}

/** The more-reviews button: loads the next page of reviews (logging the button's use once). */
class MoreAction(private val fragment: MenuEndFragment) : () -> Unit {
    override fun invoke() = with(fragment.viewModel) {
        logger.isReviewMoreLogged = logger.logOnce(logger.isReviewMoreLogged, MenuEndLogItem.ReviewMore)
        loadMoreReviews()
    }
}

/** An other menu: opens its menu page through the host's navigation. */
class OtherAction1(private val fragment: MenuEndFragment) : (MenuEndOtherMenuResponse.Menu) -> Unit {
    override fun invoke(menu: MenuEndOtherMenuResponse.Menu) = with(fragment.viewModel) {
        contentHost?.navigate(MenuEndFragment.newInstance(gId!!, menu.id, state.value?.name?.value, logger.inherit)) ?: Unit
    }
}

/** The other menus shown: logs their view once. */
class OtherAction2(private val fragment: MenuEndFragment) : () -> Unit {
    override fun invoke() = with(fragment.viewModel.logger) {
        isOtherMenuLogged = logOnce(isOtherMenuLogged, MenuEndLogItem.OtherMenu)
    }
}
