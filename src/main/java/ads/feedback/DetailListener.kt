package ads.feedback

/**
 * The banner's listener, set on AdBannerView. The banner's web view hands it the ad's link, and
 * the app's listener (OmMeasurementStarter) is told by BannerAdCallback when a banner arrives.
 */
interface DetailListener {
    fun openBrowserUrl(url: String) {}
}

/** The banner's listener under the name AdBannerView uses. */
typealias AdBannerListener = DetailListener
