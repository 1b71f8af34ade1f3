/*
 * Returns the view model store of the lazily resolved owner, resolving that owner on the first
 * call.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
