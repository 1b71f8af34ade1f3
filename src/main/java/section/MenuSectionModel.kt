package section

import adapter.Item
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu.AdListener
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu.BeautyMenuViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu.CouponViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu.NoticeLinkListener
import ui.setVisible

/** A section of the beauty-menu tab: its tag's name and its menus, numbered on from [startIndex]. */
class MenuSectionModel(
    val group: BeautyMenuViewModel.MenuGroup,
    val startIndex: Int,
    val couponListener: CouponViewModel,
    val noticeLinkClickListener: NoticeLinkListener,
    val adListener: AdListener,
) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_beauty_menu_section

    override fun bind(view: View) {
        view.minimumHeight = group.minHeight
        view.findViewById<TextView>(R.id.beauty_menu_section_title).apply {
            text = group.label
            setVisible(group.label != null)
        }
        val list = view.findViewById<LinearLayout>(R.id.beauty_menu_section_menus)
        list.removeAllViews()
        group.menus.forEachIndexed { index, menu ->
            val card = LayoutInflater.from(view.context).inflate(R.layout.item_poi_end_beauty_menu_card, list, false)
            card.findViewById<TextView>(R.id.beauty_menu_name).text = "${startIndex + index}. ${menu.name}"
            card.findViewById<TextView>(R.id.beauty_menu_price).text = menu.price.orEmpty()
            list.addView(card)
        }
    }
}
