/*
 * Wraps an owner-producing lambda as a function object, calling it on every invocation.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.lifecycle.ViewModelStoreOwner

internal class PoiEndOverviewFragmentOwnerProducer(
    val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by { ownerProducer.invoke() }
