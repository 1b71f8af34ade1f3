/*
 * A lifecycle observer that removes the "__webauthn_interface__" web message listener from its
 * WebView on ON_DESTROY. It acts only once registered on a lifecycle and ignores all other events.
 */
package app.sso.ui

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebViewCompat

class WebViewLifecycleObserver(
        private val webView: WebView) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            WebViewCompat.removeWebMessageListener(webView, "__webauthn_interface__")
        }
    }

}
