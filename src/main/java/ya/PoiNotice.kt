package ya

import java.util.Date

/** A notice of a place: its id, title, subtitle (the notice's label), image, update date and text. */
data class PoiNotice(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val date: Date?,
    val body: String
)
