/*
 * Supplies CreationExtras for a ViewModel lookup: the explicit producer wins, then the owner's
 * default extras when it provides defaults, else CreationExtras.Empty.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class PoiEndOverviewFragmentExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras by {
    /**
     * The lazy owner is read only when no producer was passed.
     */
    extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
