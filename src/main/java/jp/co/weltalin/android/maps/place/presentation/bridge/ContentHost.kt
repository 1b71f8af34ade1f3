package jp.co.weltalin.android.maps.place.presentation.bridge

import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData

/**
 * The host app's navigation for the place screens: shows [fragment] as the next page, opens [url], opens the
 * review [kuchikomiId] of a place, and gives the address of a place's congestion page. A host that only navigates
 * opens no page and has no congestion page.
 */
interface ContentHost {
    fun navigate(fragment: Fragment)

    fun openUrl(url: String) {}

    fun openKuchikomi(poiData: PoiData, kuchikomiId: String) {}

    fun congestionUrl(gId: String): String? = null

    /** Shows [fragment] in place of the current page, as [navigate]. */
    fun replaceFragment(fragment: Fragment) = navigate(fragment)
}
