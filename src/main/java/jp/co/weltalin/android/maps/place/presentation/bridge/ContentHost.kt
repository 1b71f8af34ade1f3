package jp.co.weltalin.android.maps.place.presentation.bridge

import androidx.fragment.app.Fragment

/** The host app's navigation for the place screens: shows [fragment] as the next page. */
interface ContentHost {
    fun navigate(fragment: Fragment)

    /** Shows [fragment] in place of the current page, as [navigate]. */
    fun replaceFragment(fragment: Fragment) = navigate(fragment)
}
