/*
 * Runs one of two deferred actions picked by actionId, casting receiver and argument to what that
 * action needs: 0 unsubscribes a subscription holder and cancels a Retrofit call, and any other id
 * opens an ad's landing URL.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView
import jp.co.weltalin.android.apps.transit.util.DateUtils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import rx.subscriptions.CompositeSubscription as SubscriptionHolder

internal class ActionInvoker(private val actionId: Int, private val receiver: Any, private val argument: Any) :
    () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                (receiver as SubscriptionHolder).unsubscribe()
                // The Ref is read when invoke runs, so a call stored in it after construction is
                // still cancelled; a null element is skipped.
                val callRef = argument as Ref.ObjectRef<*>
                (callRef.element as Call<*>?)?.cancel()
            }
            else -> {
                val adView = receiver as SearchResultListBottomAdView
                val adData = argument as NativeAdData
                DateUtils.openUrl(adView.context, adData.lpUrl, null as String?)
            }
        }
    }
}
