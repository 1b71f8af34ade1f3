package va

import jp.co.weltalin.android.maps.place.data.repository.place.response.DesignerDetailResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.DesignerSocialMedia

/** A designer's page: [info] from the place API's designer detail. */
class DesignerDetail(response: DesignerDetailResponse) {

    /** The designer's name and links: [title] their position, [caption] their description, [links] their social media. */
    class Info(
        val nickName: String,
        val title: String,
        val caption: String,
        val url: String,
        val links: List<DesignerSocialMedia>
    )

    val info = Info(
        response.nickName.orEmpty(),
        response.position.orEmpty(),
        response.description.orEmpty(),
        "",
        response.socialMedia.orEmpty()
    )
}
