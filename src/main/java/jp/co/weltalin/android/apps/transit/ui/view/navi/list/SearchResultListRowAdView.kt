package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The ad row of a search result list. SearchResultListView holds one, built in code. No ad service
 * is reached from here, so the row keeps the bucket it was shown for and stays empty.
 */
class SearchResultListRowAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The test bucket of the result list that shows this row. */
    var bucketId: String? = null

    fun bindBucketId(bucketId: String?) {
        this.bucketId = bucketId
    }
}
