package jp.co.weltalin.cybevio.sso.browsersync;

/**
 * A token for syncing the login with the browser could not be had.
 */
public class BrowserSyncException extends Exception {
    public BrowserSyncException(String message) {
        super(message);
    }
}
