/*
 * Holds the bottom ad's state in a flow that starts empty. refreshAdState acts only in the
 * requesting state, where it turns the loader's next ad into a loaded state with its type, or into
 * the no-ad state when the ad's design code matches no known type. nativeAdClient is lateinit and
 * must be set before refreshAdState runs while requesting.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import ads.feedback.AdLoader
import kotlinx.coroutines.flow.MutableStateFlow
import ads.model.NativeAdData

class SearchResultListBottomAdManager(val context: Context) {

    lateinit var nativeAdClient: AdLoader
    class LoadedAdState(val ad: NativeAdData, val adType: AdType): AdState
    enum class AdType(val key: String) {
        YdnInFeedVideo001("ydn_infeedvideo_001"),
        YdnImage001("ydn_image_001"),
        YdnInFeed002("ydn_infeed_002"),
        ;

        companion object {
            /**
             * Matches the key exactly, so a null or unknown key gives null; for example,
             * "ydn_image_001" gives YdnImage001.
             */
            fun of(key: String?): AdType? {
                return AdType.values().find {
                    it.key == key
                }
            }
        }
    }
    sealed interface AdState
    object EmptyState: AdState
    object RequestingState: AdState
    object NoAdState: AdState
    object ErrorState: AdState

    internal val mutableState = MutableStateFlow<AdState>(EmptyState)
    val state = mutableState

    fun refreshAdState() {
        val currentState = state.value
        if (currentState is RequestingState) {
            // If the loader has no next ad, or nextAd returns null, the state stays requesting;
            // any other state is left unchanged.
            nativeAdClient.takeIf { it.hasNextAd() }?.nextAd()?.let {
                val adType = AdType.of(it.designCode)
                if (adType != null) {
                    mutableState.value = LoadedAdState(it, adType)
                } else {
                    mutableState.value = NoAdState
                    return
                }
            }
        }
    }
}
