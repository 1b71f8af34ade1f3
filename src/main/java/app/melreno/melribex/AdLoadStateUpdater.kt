package app.melreno.melribex

import ads.feedback.AdLoadListener
import ads.feedback.AdLoader
import androidx.lifecycle.MutableLiveData

/**
 * Reports the end of an ad request as the view model's state: Loaded when the source loader holds
 * an ad to show, Failed otherwise.
 */
class AdLoadStateUpdater(
    val loader: AdLoader,
    val source: AdLoader,
    val state: MutableLiveData<AdViewModel.State>
) : AdLoadListener {
    override fun onAdShown() {
        state.value = if (source.hasNextAd()) AdViewModel.State.Loaded else AdViewModel.State.Failed
    }

    override fun onAdFailed() {
        state.value = AdViewModel.State.Failed
    }
}
