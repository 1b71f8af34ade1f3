/*
 * Runs one of two actions, chosen by kind. Kind 0 copies a string list into a VoiceScreen2's
 * examples and into its view holder's suggestionTexts. Any other kind opens the NativeAdData's
 * lpUrl from the ad view's context.
 */
package app.ui.handlers

import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView
import jp.co.weltalin.android.apps.transit.util.DateUtils

class LambdaAction(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            // The existing contents of examples are cleared first, so the list ends up holding
            // exactly the payload strings.
            0 -> {
                val owner = target as VoiceScreen2
                val examples = owner.examples
                examples.clear()
                val strings = payload as List<String>
                examples.addAll(strings)
                val viewHolder = owner.viewHolder
                // Returns Unit when the view holder and its suggestionTexts exist and were
                // replaced, and null when either is null. Examples is filled either way.
                return viewHolder?.suggestionTexts?.let { texts ->
                    texts.clear()
                    texts.addAll(strings)
                    Unit
                }
            }
            else -> {
                val adView = target as SearchResultListBottomAdView
                val context = adView.context
                val nativeAdData = payload as NativeAdData
                DateUtils.openUrl(context, nativeAdData.lpUrl, null)
                return Unit
            }
        }
    }
}
