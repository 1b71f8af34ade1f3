/*
 * Custom Tabs session callback that ignores extra callbacks and navigation events, used when a
 * session is opened whose events are of no interest.
 */
package app.customtabs;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

public final class NoOpCustomTabsCallback extends CustomTabsCallback {
    @Override // androidx.browser.customtabs.CustomTabsCallback
    public final void extraCallback(String callbackName, Bundle bundle) {
    }

    @Override // androidx.browser.customtabs.CustomTabsCallback
    public final void onNavigationEvent(int navigationEvent, Bundle bundle) {
    }
}
