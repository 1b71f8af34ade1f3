/*
 * Routes an event map to CybeVioEventNotifier by the value under the "event" key, and unknown or
 * missing events do nothing.
 */
package jp.co.weltalin.android.apps.transit.util

class CybeVioEventHandlerCoroutine(
    private val eventParams: Map<String, Any>
) {
    suspend operator fun invoke() {
        when (eventParams["event"]) {
            "onLoginSuccess" -> {
                CybeVioEventNotifier.notifyLoginSuccess()
            }

            "onLoginSuccessForWebView" -> {
                (eventParams["service_url"] as? String)?.let { serviceUrl ->
                    CybeVioEventNotifier.notifyLoginSuccessForWebView(serviceUrl)
                }
            }

            "onLogoutSuccess" -> {
                CybeVioEventNotifier.notifyLogout()
            }
        }
    }
}
