/*
 * Models one page of beauty style results decoded by Moshi: the style items, a total count and
 * page-based paging info. Items share the sealed StyleItem interface, so callers can read the
 * common fields without checking whether an item is a hair or nail style, and EmptyStyleItem
 * supplies a placeholder of the same type.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import jp.co.weltalin.android.maps.place.data.repository.common.response.PageBasedPageInfo

@JsonClass(generateAdapter = true)
data class BeautyStyleResponse (
    val items: List<StyleItem>,
    val totalCount: Int,
    val pageInfo: PageBasedPageInfo
){
    /**
     * Because the interface is sealed, a when over StyleItem is exhaustive with just the empty,
     * hair and nail cases declared here.
     */
    sealed interface StyleItem {
        val title: String
        val placeName: String?
        val hashTags: List<String>?
        val images : List<StyleItemImage>
        val styleId: String
        val description: String?
        val designerId: String?
        val mainDesigner: MainDesigner?
        val categories: List<String>
    }

    /**
     * Placeholder item with no content: the required text fields are blank, the lists are empty,
     * and placeName, description and mainDesigner are null.
     */
    object EmptyStyleItem : StyleItem {
        override val title = ""
        override val placeName = null
        /**
         * Unlike the other nullable members, hashTags is an empty list here rather than null.
         */
        override val hashTags: List<String>? = emptyList()
        override val images = emptyList<StyleItemImage>()
        override val styleId = ""
        override val description = null
        override val designerId = ""
        override val categories = emptyList<String>()
        override val mainDesigner = null
    }

    /**
     * Hair variant, which narrows designerId to non-null and adds hair length, gender and target
     * ages.
     */
    @JsonClass(generateAdapter = true)
    data class BeautyHairStyle(
        override val styleId: String,
        override val title: String,
        override val images : List<StyleItemImage>,
        override val hashTags: List<String>?,
        override val placeName: String?,
        override val description: String?,
        override val designerId: String,
        val subDesignerIds: List<String>?,
        override val categories: List<String>,
        override val mainDesigner: MainDesigner?,
        val hairLength: String?,
        val gender: String?,
        val targetAges: String?
    ): StyleItem

    /**
     * Nail variant, with the same fields as the hair style but none of the hair-specific
     * attributes.
     */
    @JsonClass(generateAdapter = true)
    data class BeautyNailStyle(
        override val styleId: String,
        override val title: String,
        override val images : List<StyleItemImage>,
        override val hashTags: List<String>?,
        override val placeName: String?,
        override val description: String?,
        override val designerId: String,
        val subDesignerIds: List<String>?,
        override val categories: List<String>,
        override val mainDesigner: MainDesigner?
    ): StyleItem

    enum class BeautyStyleType {
        hair,
        nail,
        _UNKNOWN // 判別不能な場合
    }

    /**
     * Designer profile, in which only designerId, type and nickName are required.
     */
    @JsonClass(generateAdapter = true)
    data class MainDesigner(
        val designerId: String,
        val type: String,
        val isMainDesigner: Boolean?,
        val nickName: String,
        val yomi: String?,
        val position: String?,
        val profileImage: ProfileImage?,
        val description: String?,
        val careerPeriod: String?
    ) {
        @JsonClass(generateAdapter = true)
        data class ProfileImage(
            val id: String,
            val imageUrlMap: ImageUrlMap
        )
    }

    @JsonClass(generateAdapter = true)
    data class StyleItemImage(
        val imageUrlMap: ImageUrlMap
    )
}
