/*
 * Loads a native ad through NativeAdClientLoader and publishes the result as an AdState on a
 * read-only StateFlow.
 */
package app.iccard.ad

import ads.model.NativeAdData
import app.ad.ui.NativeAdClientLoader
import app.iccard.state.AdState
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class IcCardAdRepositoryImpl(val adService: NativeAdClientLoader) {

    private val _adState = MutableStateFlow<AdState>(AdState.LoadingState)
    val adStateFlow: StateFlow<AdState> = _adState.asStateFlow()

    suspend fun loadAd() {
        // Resets to loading first, so collectors see each reload start, even after an earlier
        // success or error.
        _adState.value = AdState.LoadingState
        _adState.value = try {
            val adData: NativeAdData = adService.loadClient()
                ?: throw IOException("Failed to load ad")
            AdState.SuccessState(adData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AdState.ErrorState
        }
    }
}
