package app.melreno.melribex

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ads.feedback.AdLoader
import ads.model.NativeAdData

/**
 * Holds the ad loader of the operation-info screen and the state of its request.
 */
class AdViewModel(val application: Application) : ViewModel() {

    /** The request's state: loading, an ad to show, failed, or no request (no network or ads off). */
    sealed class AdUiState {
        object AdUiStateLoading : AdUiState()
        class AdUiStateSuccess(val adData: NativeAdData) : AdUiState()
        object AdUiStateError : AdUiState()
        object AdUiStateNotDisplayed : AdUiState()
    }

    val state = MutableLiveData<AdUiState>()

    var adLoader = AdLoader(application, AD_UNIT_ID)
        private set

    /**
     * Drops the ads held by the current loader and starts over with a new one.
     */
    fun refresh() {
        adLoader.clearAdList()
        adLoader = AdLoader(application, AD_UNIT_ID)
    }

    companion object {
        private const val AD_UNIT_ID = "YOUR_AD_UNIT_ID"

        @JvmField
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AdViewModel(requireNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]))
            }
        }
    }
}
