/*
 * Turns a string value delivered through MfnSubscriber into a row bucket id and has the
 * SearchResultListBuilder rebuild its list for that bucket.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import app.ad.ui.SearchResultListRowBucketId
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultListBuilder
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber

/**
 * 値が無い場合は "3" を使ってリストを更新する
 */
class ItemSelectCallback internal constructor(private val target: SearchResultListBuilder) : MfnSubscriber.ValueCallback2 {
    override fun onValue(data: String?) {
        val bucket = SearchResultListRowBucketId(data ?: "3")
        target.populateList(bucket)
    }
}
