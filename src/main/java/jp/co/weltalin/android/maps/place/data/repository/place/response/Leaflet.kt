package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
data class Leaflet(
    val publishStartDay: Date?,
    val publishEndDay: Date?,
    val title: String?,
    val imageUrlMap: ImageUrlMap?,
    val url: String?
)
