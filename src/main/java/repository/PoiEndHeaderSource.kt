package repository

import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse

/** A photo of a place page's header. */
class HeaderPhoto(val imageUrl: String)

/** The photos of a place page's header: the place's representative images, at the header's width. */
class PoiEndHeaderSource {
    fun photos(place: PlaceResponse): List<HeaderPhoto> =
        place.representativeImages.orEmpty().map { image ->
            HeaderPhoto(image.imageUrlMap.w640 ?: image.imageUrlMap.origin)
        }
}
