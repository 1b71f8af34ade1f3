/*
 * Pairs an image ID with a bitmap that is converted to a map image once, at construction; the
 * stretch and content lists are always empty.
 */
package app.mapimage

import android.graphics.Bitmap
import com.mapbox.maps.Image
import com.mapbox.maps.ImageContent
import com.mapbox.maps.ImageStretches
import com.mapbox.maps.toMapboxImage

class NamedImage(
    val imageId: String,
    bitmap: Bitmap
) {
    val properties: List<ImageStretches> = emptyList()
    val features: List<ImageContent> = emptyList()
    val image: Image = bitmap.toMapboxImage()
}
