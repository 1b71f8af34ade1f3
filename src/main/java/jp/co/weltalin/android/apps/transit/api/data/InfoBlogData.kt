package jp.co.weltalin.android.apps.transit.api.data

import java.io.Serializable

/** The info blog's RSS feed, newest article first. */
class InfoBlogData(@JvmField val items: List<Item>?) : Serializable {

    /** One article. pubDate is epoch milliseconds, -1 when the feed gives none; label is its category. */
    class Item(
        @JvmField val title: String?,
        @JvmField val link: String?,
        @JvmField val pubDate: Long,
        @JvmField val label: String?,
    ) : Serializable
}
