package view

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.ImageViewTarget

/** Loads the image at a URL into an image view, showing a placeholder until it arrives. */
object ImageLoader {
    fun load(target: ImageView, url: String, placeHolderImage: Int) {
        target.setImageResource(placeHolderImage)
        val request = ImageRequest.Builder(target.context)
            .data(url)
            .target(ImageViewTarget(target))
            .build()
        SingletonImageLoader.get(target.context).enqueue(request)
    }
}
