/*
 * Receives the single outcome of a Custom Tabs bind: ready to launch, or fall back.
 */
package app.customtabs;

import java.util.EventListener;

public interface CustomTabsListener extends EventListener {
    void onFallback();

    void onReady();
}
