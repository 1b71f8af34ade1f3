/*
 * Receives a shortened route share URL from an RxJava 1 stream, keeps it per route, then runs the
 * action chosen by requestType. Value 1 shows the share dialog, 2 shares as text, and 3 registers
 * a calendar entry. Errors are reported to Crashlytics and then run the same action, so the user's
 * action goes ahead either way.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import android.util.SparseArray

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope

internal class ShareUrlSubscriber(
    private val shareUtil: NaviShareUtil,
    private val requestType: Int,
    private val callback: ((Int) -> Unit)?,
    private val scope: CoroutineScope?
) : rx.Subscriber<String>() {
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        e.printStackTrace()
        // getShareUrl is called inside the try. If building that message throws, the original
        // error is recorded again without the URL.
        try {
            FirebaseCrashlytics.getInstance()
                .recordException(
                    Throwable(
                        "NaviShareUtil:getRouteShortUrl: " + shareUtil.getShareUrl(),
                        e
                    )
                )
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("NaviShareUtil:getRouteShortUrl: ", e))
        }
        when (requestType) {
            1 -> shareUtil.showShareDialog(
                callback,
                false
            )

            2 -> shareUtil.shareAsText(false)
            3 -> shareUtil.registerYahooCalendar(
                false, scope
            )
        }
    }

    override fun onNext(shortUrl: String?) {
        // 取得できた短縮URLをルート番号ごとに保持する
        if (!shortUrl.isNullOrEmpty()) {
            // shareUrls is created on the first non-empty URL. Each URL is stored under the
            // current routeIndex and replaces any earlier one.
            shareUtil.shareUrls?.apply {
                shareUtil.shareUrls?.put(shareUtil.routeIndex, shortUrl)
            } ?: kotlin.run {
                shareUtil.shareUrls = SparseArray<String>()
                shareUtil.shareUrls?.put(shareUtil.routeIndex, shortUrl)
            }
        }

        when (requestType) {
            1 -> shareUtil.showShareDialog(
                callback,
                false
            )
            2 -> shareUtil.shareAsText(false)
            3 -> shareUtil.registerYahooCalendar(
                false, scope
            )

        }
    }
}
