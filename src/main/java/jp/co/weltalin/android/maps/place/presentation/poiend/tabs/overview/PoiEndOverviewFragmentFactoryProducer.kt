/*
 * Returns the ViewModel factory for the lazily resolved owner: the owner's default factory when it
 * offers one, otherwise the fragment's own default factory.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class PoiEndOverviewFragmentFactoryProducer(
    val fragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory by {
    (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
