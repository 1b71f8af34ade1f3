/*
 * This is the drag direction read when scrolling stops, and NONE shows no message.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager

/**
 * ViewPager の画面スクロール「方向」。
 */
enum class ViewPagerScrollDirection {
    NONE,
    LEFT,
    RIGHT,
}
