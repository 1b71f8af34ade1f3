package hc

import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndBaseResponse

/**
 * The menu page's menu ([response], from v1/menus/{menuId}): whether it is still served, its photos, and its
 * notice (the first source of its data, shown as a link).
 */
class MenuEndBase(val response: MenuEndBaseResponse) {
    val isAvailable: Boolean get() = response.isServiceable

    val menuItems get() = response.mediaItems

    val notice get() = response.dataSources.firstOrNull()
}
