package jd

import jp.co.weltalin.android.maps.place.common.widget.extv.ExpandableText

/** What a notice row shows: id, title, subtitle, image URL, update date line and text. */
data class NoticeViewData(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val updatedDate: String,
    val text: ExpandableText.Content
)
