package review

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import logentry.LogEntry
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.LogSection
import state.LoadState

/**
 * The overview tab's review section: the place's first [REVIEW_COUNT] reviews (a tap opens one), and, when
 * the place has a review tab ([hasReviewTab]) and more reviews, a link to that tab. A place without reviews
 * gets the invitation to write its first one; reviews that failed to load leave the section's title alone.
 * The shown reviews are logged in [impressionLog].
 */
class ReviewItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val hasReviewTab: Boolean,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(detail: PlaceDetail, reviewState: LoadState<PlaceReviewsResponse>?): List<Group> {
        if (reviewState == null) return emptyList()
        val items = ArrayList<Group>()
        items.add(DividerItem())
        items.add(SectionHeaderItem(R.string.poi_overview_review_title, 19))
        when (reviewState) {
            is LoadState.Loading -> items.add(ReviewLoadingItem())
            is LoadState.Failure -> {}
            is LoadState.Success -> {
                val reviews = reviewState.value
                if (reviews.items.isEmpty()) {
                    items.add(ReviewWriteGuideItem(detail.name) { clickInterface.onReviewClick(true) })
                }
                val shown = reviews.items.take(REVIEW_COUNT)
                shown.forEachIndexed { index, review ->
                    impressionLog.add(LogEntry("review", "card", listOf(LogPosition(index + 1, mapOf("tgt_id" to review.kuchikomiId)))))
                    items.add(ReviewCardItem(review) { clickInterface.onKuchikomiClick(review.kuchikomiId) })
                }
                if (hasReviewTab && reviews.totalCount > shown.size) {
                    items.add(
                        PoiEndOverviewReadMoreItem(reviews.totalCount, horizontalMarginDp = 16) {
                            clickInterface.onReviewClick(false)
                        },
                    )
                }
                viewModel.overviewLog.reviewLog = LogSection().apply {
                    this.items.add(LogEntry("review", if (reviews.items.isEmpty()) "write" else "card"))
                }
            }
        }
        return items
    }

    companion object {
        const val REVIEW_COUNT = 3
    }
}
