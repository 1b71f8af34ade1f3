package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import jp.co.weltalin.android.apps.transit.api.data.StationData

/** Reads the user's saved home or work address from its AddressStore. */
class FetchUserAddressUseCase {

    enum class UserAddressType(val storeName: String) {
        HOME(AddressStore.myAddressKey),
        WORK(AddressStore.workAddressKey),
    }

    /**
     * The callback gets the address as an address point (navi type 128), at once; with none saved
     * its name is null.
     */
    fun fetch(context: Context, type: UserAddressType, callback: (StationData) -> Unit) {
        AddressStore(context, type.storeName).loadAddress { address ->
            callback(StationData().apply {
                name = address["address"]
                this.address = address["address"]
                lat = address["lat"]
                lon = address["lon"]
                naviType = 128
            })
        }
    }
}
