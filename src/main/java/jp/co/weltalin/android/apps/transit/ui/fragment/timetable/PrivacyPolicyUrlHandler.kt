/*
 * Opens the privacy policy link from string resources when the handled string equals
 * "privacy_policy", and reports every string as handled.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class PrivacyPolicyUrlHandler : (String) -> Boolean {
    override fun invoke(url: String): Boolean {
        if (url == "privacy_policy") {
            DateUtils.openUrl(TransitApplication.ApplicationHolder.getContext(),
                    ResourceTimeUtils.getStringRes(R.string.about_privacy_policy_link), null)
        }

        // Returns true for other strings too, so callers treat every URL as consumed.
        return true
    }
}
