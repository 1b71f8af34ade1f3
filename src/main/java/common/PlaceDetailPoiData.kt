package common

import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData

/** The place as the host knows places: its id, name and position. */
fun PlaceDetail.toPoiData(): PoiData = PoiData(id, name, latLng)
