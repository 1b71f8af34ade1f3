/*
 * Carries on with zero-tap login after a custom-tabs warm-up attempt. On success it starts the
 * login. On failure, API 26 and above still start it, while older versions report a failed warm-up
 * to the activity with no activity result.
 */
package app.sso.ui

import android.util.Log
import app.customtabs.CustomTabsListener
import jp.co.weltalin.cybevio.sso.ChromeZeroTapLoginActivity

class ZeroTapWarmUpCallback(
	val activity: ChromeZeroTapLoginActivity,
	val zeroTapParams: SnonceValue
) : CustomTabsListener {

	override fun onReady() {
		ChromeZeroTapLoginActivity.startZeroTapLogin(activity, zeroTapParams)
	}

	override fun onFallback() {
		Log.i("ChromeZeroTapLoginActivity", "Failed to WarmUp ChromeZerotap.")

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			ChromeZeroTapLoginActivity.startZeroTapLogin(activity, zeroTapParams)
		} else {
			activity.handleZeroTapResult(
				isSetZeroTapEnabledFlag = false,
				isZeroTapEnabledFlag = true,
				isWarmUpResult = false,
				activityResult = null
			)
		}
	}
}
