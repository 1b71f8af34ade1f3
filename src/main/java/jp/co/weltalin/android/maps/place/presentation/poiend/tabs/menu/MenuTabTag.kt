/*
 * Menu tab kinds, each with a column count of 1, 2 or 3.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu

enum class MenuTabTag(val columnCount: Int) {
    Course(1),
    Menu(2),
    MenuBook(3)
}
