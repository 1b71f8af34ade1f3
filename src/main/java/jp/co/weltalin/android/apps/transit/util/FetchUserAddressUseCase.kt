package jp.co.weltalin.android.apps.transit.util

import android.content.Context

/** Reads the user's saved home or work address from its AddressStore. */
class FetchUserAddressUseCase {

    enum class UserAddressType(val storeName: String) {
        HOME(AddressStore.myAddressKey),
        WORK(AddressStore.workAddressKey),
    }

    /** The callback gets the address map (empty when none is saved), at once. */
    fun fetch(context: Context, type: UserAddressType, callback: AddressStore.AddressCallback) {
        AddressStore(context, type.storeName).loadAddress(callback)
    }
}
