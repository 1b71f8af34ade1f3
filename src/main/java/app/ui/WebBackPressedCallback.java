/*
 * Back-press callback for the web screen. On a small screen, or when the WebView has no history,
 * it finishes the activity; otherwise it moves the WebView back one page.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

public final class WebBackPressedCallback extends OnBackPressedCallback {
    public final InstantLpController webScreen;

    public WebBackPressedCallback(InstantLpController controller) {
        // Passing true makes the callback enabled as soon as it is registered.
        super(true);
        this.webScreen = controller;
    }

    @Override
    public final void handleOnBackPressed() {
        InstantLpController controller = this.webScreen;
        if (controller.isSmallScreen()) {
            InstantLpController.finishActivity(controller);
            return;
        }
        if (!controller.lpWebView.canGoBack()) {
            InstantLpController.finishActivity(controller);
            return;
        }
        controller.lpWebView.goBack();
    }
}
