/*
 * Holds one menu entry. Only name is required, and every other field is nullable, including the
 * media list and the three Boolean flags.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

data class CmsMenu(
    val type: String?,
    val typeLabel: String?,
    val name: String,
    val description: String?,
    val mediaList: List<Media>?,
    val price: String?,
    val isRecommended: Boolean?,
    val isTakeoutAvailable: Boolean?,
    val isDeliveryAvailable: Boolean?,
) {

    /**
     * Both URLs are non-null for each media item.
     */
    data class Media(
        val mediaViewerUrl: String,
        val thumbnailUrl: String,
    )

    enum class Label {
        RECOMMENDATION,
        TAKEOUT,
        DELIVERY,
    }
}
