/*
 * Callback pair reporting whether a warm-up step succeeded or failed.
 */
package jp.co.weltalin.cybevio.sso.chrome;

import java.util.EventListener;

public interface ChromeCustomTabsClientListener extends EventListener {
    void succeedChromeZerotapWarmUp();

    void failedChromeZerotapWarmUp();
}
