package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import base.BaseBindingFragment

/** Opens a link tapped in the congestion forecast page in the host's in-app browser. */
class OpenInAppBrowserAction(private val fragment: BaseBindingFragment<*>) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.contentHost?.openUrl(url)
    }
}
