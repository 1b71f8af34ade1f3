/*
 * Observer that runs one of two reactions, chosen by index. For 0, it follows AuthState changes in
 * SettingActivity and refreshes the login display. For any other index, a true value clears the
 * top and bottom ads of a NaviSearchFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import androidx.lifecycle.Observer
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.util.AuthState
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class SettingChangeObserver(@JvmField val target: Any?, @JvmField val index: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val obj2 = this.target
        // index picks which of the bundled observers runs
        when (this.index) {
            0 -> {
                val authState = value as AuthState?
                val settingActivity = obj2 as SettingActivity
                // Only the two completed states change anything. Any other state, or null, leaves
                // the token and the login display as they are.
                if (authState is AuthState.LoginCompleted) {
                    // The token is set before updateLoginState, so the refreshed display sees the
                    // new value.
                    settingActivity.accessToken = YJLoginUtil.getAccessToken(settingActivity)
                    settingActivity.updateLoginState()
                } else if (authState is AuthState.LogoutCompleted) {
                    settingActivity.accessToken = null
                    settingActivity.updateLoginState()
                }
                return
            }
            else -> {
                // The cast needs a non-null Boolean, so a null value here throws.
                val bool2 = value as Boolean
                val naviSearchFragment = obj2 as NaviSearchFragment
                // A false value does nothing.
                if (bool2) {
                    naviSearchFragment.viewBinding.bottomAdView.clear()
                    val appAdView = naviSearchFragment.viewBinding.topAdView
                    appAdView.removeAdViews()
                    appAdView.removeAdViews()
                    val nativeAdData = appAdView.adData
                    // Measurement is finished only when the top ad view still holds native ad
                    // data.
                    if (nativeAdData != null) {
                        NativeAdMeasurement.finishMeasurement(nativeAdData)
                    }
                }
                return
            }
        }
    }
}
