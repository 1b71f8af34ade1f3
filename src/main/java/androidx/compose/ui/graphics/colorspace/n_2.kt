package androidx.compose.ui.graphics.colorspace

import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment

/** The place screen's un-keep result: once the host has removed the keep, the place shows as not kept. */
class n_2(private val fragment: PoiEndFragment) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.viewModel.isFavorite.value = false
        }
    }
}
