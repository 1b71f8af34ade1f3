package hc

import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndReviewResponse

/** A review of the menu page, and whether its folded text was opened. */
class ReviewUpdateModel(val review: MenuEndReviewResponse.Item) {
    var isExpanded = false
}
