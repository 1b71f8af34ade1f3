package map

import android.view.View
import android.widget.TextView
import adapter.Item
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.MapState

/** The map row: the place's name and its position; a tap runs [onClick]. */
class MapItem(private val mapState: MapState, private val onClick: () -> Unit) : Item() {
    override val layoutId: Int get() = R.layout.view_item_poi_end_overview_map

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.map_name_text).text = mapState.name
        view.findViewById<TextView>(R.id.map_lat_lng_text).text =
            "%.6f, %.6f".format(mapState.latLng.latitude, mapState.latLng.longitude)
        view.setOnClickListener { onClick() }
    }
}
