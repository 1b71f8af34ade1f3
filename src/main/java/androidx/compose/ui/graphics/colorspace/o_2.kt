package androidx.compose.ui.graphics.colorspace

import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment

/** The place screen's keep result: once the host has kept the place, it shows as kept. */
class o_2(private val fragment: PoiEndFragment) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.viewModel.isFavorite.value = true
        }
    }
}
