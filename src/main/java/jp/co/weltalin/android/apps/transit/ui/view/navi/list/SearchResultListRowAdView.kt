package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The ad row of a search result list. SearchResultListView holds one, built in code.
 */
class SearchResultListRowAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The test bucket of the result list that placed this row. */
    var bucketId: String? = null
        private set

    fun bindBucketId(bucketId: String) {
        this.bucketId = bucketId
    }
}
