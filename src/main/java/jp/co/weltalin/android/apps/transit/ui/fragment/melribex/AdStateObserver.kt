package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.view.View
import androidx.lifecycle.Observer
import app.melreno.melribex.AdViewModel

/**
 * Shows the screen's bottom ad only once an ad was loaded; loading, failure and no ad keep it hidden.
 */
class AdStateObserver(val fragment: MelribexFragment) : Observer<AdViewModel.State> {
    override fun onChanged(value: AdViewModel.State) {
        val binding = fragment.binding ?: return
        binding.bottomAdView.visibility = if (value == AdViewModel.State.Loaded) View.VISIBLE else View.GONE
    }
}
