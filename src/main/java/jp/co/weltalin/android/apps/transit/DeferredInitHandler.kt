/*
 * Runs one-time setup after login completes. On the first LoginCompleted state it initializes
 * ApproachManager, posts a deferred log through its log dispatcher and then records in shared
 * preferences that this has been done. Every other AuthState is ignored.
 */
package jp.co.weltalin.android.apps.transit

import android.content.Context
import app.provider.ConfigProvider
import approach.deeplink.ApproachManager
import approach.deeplink.LogDispatcher
import jp.co.weltalin.android.apps.transit.util.AuthState
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import java.util.Properties

/**
 * 遅延初期化するものの処理
 */
class DeferredInitHandler(private val transit: Transit) : (AuthState) -> Unit {
    override fun invoke(state: AuthState) {
        when (state) {
            is AuthState.LoginCompleted -> {
                // A missing key reads as true, so on a fresh install the first completed login
                // runs the setup.
                val isFirstTime = transit.getSharedPreferences(transit.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
                    .getBoolean(transit.getString(R.string.prefs_deferred_first_time), true)

                if (isFirstTime) {
                    val initConfig = Properties().apply {
                        setProperty(
                            "CONFIG_KEY_APPID",
                            "YOUR_APP_ID"
                        )
                    }
                    ApproachManager.initialize(transit, initConfig)

                    val logDispatcher = ApproachManager.instance.logDispatcher
                    // The token is null when no access token is stored. Otherwise it comes from
                    // getTokenInfo, and it is still null if that returns null.
                    val token = when {
                        YJLoginUtil.getAccessToken(transit).isNullOrEmpty() -> null

                        else -> YJLoginUtil.getTokenInfo(transit)?.accessToken
                    }

                    // The log is sent while holding LogDispatcher.lock.
                    synchronized(LogDispatcher.lock) {
                        logDispatcher.worker.postDeferred(logDispatcher.context.packageName, 600, token, ConfigProvider.VARIANT_FIVE)
                    }

                    // The flag is cleared only after the post, so an exception earlier leaves it
                    // true and the setup runs again on the next completed login. apply writes the
                    // change asynchronously.
                    transit.getSharedPreferences(transit.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean(transit.getString(R.string.prefs_deferred_first_time), false)
                        .apply()
                }
            }
            else -> {}
        }
    }
}
