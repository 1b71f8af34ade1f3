package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo

import android.view.View
import android.widget.ImageView
import adapter.Item
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceImagesResponse
import view.ImageLoader

/** A photo of the photo tab. */
class PhotoTabPhotoItem(private val photo: PlaceImagesResponse.Item) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_photo_tab_photo

    override fun bind(view: View) {
        ImageLoader.load(view as ImageView, photo.imageUrlMap.origin, R.drawable.nv_place_poi_end_photo_holder_gray)
    }
}
