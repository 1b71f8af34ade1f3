package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

/** Stands in for the place detail type until the detail model is merged (replaced then). */
class TmpDetail(val id: String, val name: String, val latLng: jp.co.weltalin.android.maps.place.domain.model.place.LatLng)
