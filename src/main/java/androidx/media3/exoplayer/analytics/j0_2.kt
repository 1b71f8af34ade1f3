package androidx.media3.exoplayer.analytics

import jp.co.weltalin.android.maps.place.domain.model.PoiEndActionType
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment

/**
 * Runs once the user has logged in for the place screen: kind 3 runs again the action that asked for
 * the login.
 */
class j0_2(private val kind: Int, private val fragment: PoiEndFragment, private val action: PoiEndActionType) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> fragment.viewModel.actions.value = action
        }
    }
}
