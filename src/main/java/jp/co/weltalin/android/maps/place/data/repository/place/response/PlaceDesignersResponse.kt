/*
 * Holds one page of designer items plus totalCount and pageInfo. @JsonClass asks Moshi for
 * adapters for this class and for Item, and those adapters reject missing non-null properties such
 * as designerId or hasEndPage.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.PageBasedPageInfo

@JsonClass(generateAdapter = true)
data class PlaceDesignersResponse(
    val items: List<Item>,
    val totalCount: Int,
    val pageInfo: PageBasedPageInfo,
) {
    @JsonClass(generateAdapter = true)
    data class Item(
        val designerId: String,
        val type: String,
        val nickName: String,
        val yomi: String?,
        val position: String?,
        val profileImage: ProfileUrl?,
        val description: String?,
        val careerPeriod: String?,
        val hasEndPage: Boolean,
    )
}
