package jp.co.weltalin.android.apps.transit.api.data

import androidx.annotation.Keep

/**
 * コメントデータ.
 *
 * @property[total] トータル数
 * @property[comments] Comments
 */
@Keep
data class CommentData(
    var total: Int,
    var comments: List<Comments>? = null
) {
    @Keep
    data class Comments(
        var title: String?,
        var rating: Double?,
        var body: String?,
        var updatedate: String,
        var author: String?,
        @JvmField var url: String?,
        var copyright: Copyright?
    ) {
        data class Copyright(
            var name: String
        )
    }
}
