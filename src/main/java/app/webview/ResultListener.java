package app.webview;

/**
 * The result listener of the login web view.
 */
public interface ResultListener {

    /**
     * Called when the done page is reached.
     */
    void onSuccess();

    /**
     * Called when an error has occurred.
     */
    void onError();
}
