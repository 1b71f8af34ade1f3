/*
 * Holds a place's menu list as read from JSON, with Moshi generating adapters for both the outer
 * response and the nested Menu. Both classes override equals, hashCode and toString over every
 * property, so instances compare by content rather than identity.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

import java.util.Date

import jp.co.weltalin.android.maps.place.data.repository.common.response.MediaImage

@JsonClass(generateAdapter = true)
class PlaceMenuResponse(
    val totalCount: Int?,
    val menus: List<Menu>?
) {
    /**
     * id, name and mediaItems have neither a default nor a nullable type, so every Menu carries
     * them.
     */
    @JsonClass(generateAdapter = true)
    class Menu(
        val id: String,
        val name: String,
        val price: String? = null,
        val reviewCount: Int? = null,
        val rating: Double? = null,
        val mediaItems: List<MediaImage>,
        val lastModified: Date? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Menu) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (price != other.price) return false
            if (reviewCount != other.reviewCount) return false
            if (rating != other.rating) return false
            // List equality compares element by element, so two menus only match when their images
            // are equal and in the same order.
            if (mediaItems != other.mediaItems) return false
            if (lastModified != other.lastModified) return false

            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies by 31 and adds the next field's hash. A null optional field
            // adds 0, and reviewCount contributes its own integer value.
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (reviewCount ?: 0)
            result = 31 * result + (rating?.hashCode() ?: 0)
            result = 31 * result + mediaItems.hashCode()
            result = 31 * result + (lastModified?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Menu(id=$id, name=$name, price=$price, reviewCount=$reviewCount, rating=$rating, mediaItems=$mediaItems, lastModified=$lastModified)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceMenuResponse) return false

        if (menus != other.menus) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        // menus is nullable, and hashCode on a null reference gives 0, so a response without menus
        // still hashes.
        var result = menus.hashCode()
        result = 31 * result + (totalCount ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaceMenuResponse(menus=$menus, totalCount=$totalCount)"
    }
}
