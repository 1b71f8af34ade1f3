package jp.co.weltalin.android.maps.place.domain.model.place

/** スポット詳細のタブ */
enum class PoiEndTab {
    OVERVIEW,
    MENU,
    BEAUTY_MENU,
    STYLE,
    DESIGNER,
    ITEM,
    COUPON,
    PHOTO,
    REVIEW,
    NOTICE
}
