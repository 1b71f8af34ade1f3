/*
 * Handles the Install Referrer setup result. When the client is ready and answers OK, it reads the
 * referrer string and saves it through SharedPreferencesHelper; other outcomes are logged to
 * Crashlytics or simply dropped. Every path ends the connection, so each client serves one read.
 */
package referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

class InstallReferrerListener(private val client: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Readiness is checked before the response code, so an unready client is logged and closed
        // whatever code arrived.
        if (!client.isReady) {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("InstallReferrerClient is not ready."))
            client.endConnection()
            return
        }
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // runCatching turns a failing referrer fetch into a Result, so the exception does
                // not escape the callback.
                val response = runCatching { client.installReferrer.installReferrer }

                response.exceptionOrNull()?.let {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("InstallReferrer get failed. ${it.message}"))
                } ?: run {
                    // Reached only when the fetch did not throw. A null or empty referrer is
                    // logged rather than stored.
                    response.getOrNull().let { installReferrer ->
                        if (installReferrer.isNullOrEmpty()) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(Throwable("InstallReferrer is empty."))
                        } else {
                            SharedPreferencesHelper
                                .putPreferenceValue(installReferrer, "referrer")
                        }
                    }
                }
                client.endConnection()
            }

            else -> client.endConnection()
        }
    }

    /**
     * Nothing is done on disconnect, and no reconnect is attempted here.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
