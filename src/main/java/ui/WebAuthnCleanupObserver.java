/*
 * On ON_DESTROY, removes the web message listener named __webauthn_interface__, the channel the
 * injected passkey script posts to, from the host's WebView. All other lifecycle events are
 * ignored.
 */
package ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.webkit.WebViewCompat;

public final class WebAuthnCleanupObserver implements LifecycleEventObserver {
    public final WebLoginView host;

    public WebAuthnCleanupObserver(WebLoginView host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            WebViewCompat.removeWebMessageListener(host.webView, "__webauthn_interface__");
        }
    }
}
