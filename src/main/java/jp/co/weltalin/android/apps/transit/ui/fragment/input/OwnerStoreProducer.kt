/*
 * Calls the given producer and casts its result to ViewModelStoreOwner; a non-owner result makes
 * the cast throw.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
