package com.google.common.reflect

import app.navi.support.ShortUrlTask
import jp.co.weltalin.android.apps.transit.util.navi.NaviShareUtil
import rx.Observable
import rx.Subscriber

/**
 * Asks the URL-shortening API (setting transit.shorturl.server) for a short form of the route's share URL and
 * hands it on; an empty string when the API gave none. Runs on the caller's thread (NaviShareUtil subscribes it on io).
 */
class ShareUrlRequestHandler(private val shareUtil: NaviShareUtil) : Observable.OnSubscribe<String> {
    /** The route's serialized search (its SerializeData), which the share URL carries; empty when the result has none. */
    val serializedData: ByteArray
        get() = shareUtil.searchData?.routes?.getOrNull(shareUtil.routeIndex)?.serialize.orEmpty().toByteArray()

    override fun call(subscriber: Subscriber<in String>) {
        val task = ShortUrlTask(shareUtil.activity)
        task.setUrl(System.getProperty("transit.shorturl.server", "https://shorturl.example") + "/v1/shorten")
        task.params["url"] = shareUtil.getShareUrl()
        try {
            task.performRequest()
        } catch (e: Exception) {
            subscriber.onError(e)
            return
        }
        subscriber.onNext(task.shortUrl ?: "")
        subscriber.onCompleted()
    }
}
