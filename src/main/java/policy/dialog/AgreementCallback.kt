/*
 * Declares callbacks that set an agreement UI's enabled, loading and reset state on the main
 * thread and report named events, plus a shared instance that ignores every call.
 */
package policy.dialog

import androidx.annotation.MainThread
import java.util.HashMap

interface AgreementCallback {

    @MainThread
    fun setEnabled(enabled: Boolean)

    @MainThread
    fun setLoading(loading: Boolean)

    @MainThread
    fun onReset()

    fun trackEvent(name: String, data: HashMap<String, String>)

    /**
     * log and logEvent both forward to trackEvent, so an implementation only has to override
     * trackEvent.
     */
    fun log(name: String, data: HashMap<String, String>) = trackEvent(name, data)

    fun logEvent(name: String, data: HashMap<String, String>) = trackEvent(name, data)

    object NoOpCallback {
        val instance: AgreementCallback = object : AgreementCallback {
            override fun setEnabled(enabled: Boolean) {
            }

            override fun setLoading(loading: Boolean) {
            }

            override fun onReset() {
            }

            override fun trackEvent(name: String, data: HashMap<String, String>) {
            }
        }
    }
}
