package listitem

import android.view.View
import android.widget.ImageView
import adapter.BaseItemHandler
import jp.co.weltalin.android.apps.transit.R
import repository.HeaderPhoto
import view.ImageLoader

/** A photo of the place header's photo row; a tap runs [listener]. */
class PhotoItemHandler(private val photo: HeaderPhoto, private val listener: View.OnClickListener) : BaseItemHandler() {
    override val layoutId: Int = R.layout.item_poiend_header_photo

    override fun bind(view: View) {
        ImageLoader.load(view as ImageView, photo.imageUrl, R.drawable.nv_place_poi_end_photo_holder_gray)
        view.setOnClickListener(listener)
    }
}

/** The "more photos" button at the end of the place header's photo row; a tap runs [listener]. */
class MoreButtonItem(private val listener: View.OnClickListener) : BaseItemHandler() {
    override val layoutId: Int = R.layout.item_poiend_header_photo_more

    override fun bind(view: View) {
        view.setOnClickListener(listener)
    }
}
