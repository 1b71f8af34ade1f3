package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The ad row that the route-search result list places before its third result. No ad service is
 * reached from here, so the row keeps the bucket it was shown for and stays empty.
 */
class SearchResultListRowAdView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** The test bucket of the result list that shows this row. */
    var bucketId: String? = null

    fun bindBucketId(bucketId: String?) {
        this.bucketId = bucketId
    }
}
