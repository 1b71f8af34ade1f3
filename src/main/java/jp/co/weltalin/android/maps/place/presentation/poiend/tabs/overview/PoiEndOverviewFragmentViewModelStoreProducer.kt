/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving that owner on first
 * invocation.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class PoiEndOverviewFragmentViewModelStoreProducer(
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore by { ownerDelegate.value.viewModelStore }
