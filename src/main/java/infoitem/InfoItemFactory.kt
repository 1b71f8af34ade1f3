package infoitem

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.InfoItemsState
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import logentry.LogEntry
import logentry.LogPosition
import overviewlog.ImpressionLog
import state.LoadState

/**
 * The overview tab's info sections: the place's coupons (the first [COUPON_COUNT], then a link to the coupon
 * tab when there are more) and its menu book (its photos open in the media viewer). A section shows once its
 * data has loaded with something in it; the shown coupons are logged in [impressionLog].
 */
class InfoItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(infoItems: InfoItemsState): List<Group> {
        val items = ArrayList<Group>()
        val coupons = (infoItems.coupons as? LoadState.Success)?.value
        if (coupons != null && coupons.items.isNotEmpty()) {
            items.add(DividerItem())
            items.add(CouponTitleItem(coupons.totalCount))
            coupons.items.take(COUPON_COUNT).forEachIndexed { index, coupon ->
                impressionLog.add(LogEntry("coupon", "card", listOf(LogPosition(index + 1))))
                items.add(CouponItem(coupon) { clickInterface.onUrlClick(coupon.url) })
            }
            if (coupons.totalCount > COUPON_COUNT) {
                items.add(CouponSeeAllItem { clickInterface.onCouponTabClick() })
            }
        }
        val menuBook = (infoItems.menuBook as? LoadState.Success)?.value
        if (menuBook != null && menuBook.photos.isNotEmpty()) {
            val media = ArrayList(
                menuBook.photos.mapNotNull { photo ->
                    photo.imageUrlMap?.let { MediaViewerModel.Photo(id = photo.id, url = it.origin, date = photo.createdAt) }
                },
            )
            items.add(DividerItem())
            items.add(SectionHeaderItem(R.string.poi_overview_menu_book_title, 19))
            items.add(MenuBookItem(menuBook.photos.size) { clickInterface.onMediaClick(0, media) })
        }
        return items
    }

    companion object {
        const val COUPON_COUNT = 3
    }
}
