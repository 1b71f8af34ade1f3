package advertising

import ads.feedback.AdLoader
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdCallback
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdManager
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber

/**
 * Receives the bottom-ad bucket of the result list and starts the ad request for the manager; the
 * manager's callback moves its state on when the request ends.
 */
class BottomAdSubscriber(private val manager: SearchResultListBottomAdManager) : MfnSubscriber.ValueCallback2 {
    override fun onValue(value: String?) {
        val client = AdLoader(manager.context, "AD_UNIT_ID_PLACEHOLDER")
        client.adListener = SearchResultListBottomAdCallback(manager)
        manager.nativeAdClient = client
        client.startRequest()
    }
}
