package jp.co.weltalin.android.maps.place.data.repository.place.response

import java.util.Date
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notice(
    val id: String?,
    val label: String?,
    val media: Media?,
    val title: String?,
    val description: String?,
    val updatedDate: Date?,
    val publicationDate: PublicationDate?,
    val overviewPublicationDate: PublicationDate?,
    val overviewPublicationFlag: Boolean?
)
