package app.melreno.melribex

import ads.feedback.AdLoadListener
import ads.feedback.AdLoader
import androidx.lifecycle.MutableLiveData

/**
 * Reports the end of an ad request as the view model's state: Success with the source loader's next
 * ad when it holds one, Error otherwise.
 */
class AdLoadStateUpdater(
    val loader: AdLoader,
    val source: AdLoader,
    val state: MutableLiveData<AdViewModel.AdUiState>
) : AdLoadListener {
    override fun onAdShown() {
        val ad = if (source.hasNextAd()) source.nextAd() else null
        state.value = if (ad != null) AdViewModel.AdUiState.AdUiStateSuccess(ad) else AdViewModel.AdUiState.AdUiStateError
    }

    override fun onAdFailed() {
        state.value = AdViewModel.AdUiState.AdUiStateError
    }
}
