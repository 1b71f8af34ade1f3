package qc

import adapter.Item
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse

/** A designer of the place [poiId]. */
class DesignerItemData(val designer: PlaceDesignersResponse.Item, val poiId: String)

/** A row of the designer tab: the designer's name and position. */
class DesignerItem(private val data: DesignerItemData) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_beauty_designer

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.designer_name).text = data.designer.nickName
        view.findViewById<TextView>(R.id.designer_position).text = data.designer.position
    }
}
