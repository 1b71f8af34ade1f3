/*
 * Drives the landing page progress bar from WebView load progress, but only once the bar reports
 * ready.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebAdChromeClient extends WebChromeClient {
    public final InstantLpVideoAd webAdController;

    public WebAdChromeClient(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (this.webAdController.progressBar != null && this.webAdController.progressBar.ready) {
            this.webAdController.progressBar.setProgress(newProgress);
            // Multi-window mode or landscape (2) always hides the bar. Otherwise it shows while
            // loading and hides at 100, so progress 40 in single-window portrait leaves it visible
            // at 40.
            if (this.webAdController.isInMultiWindow() || this.webAdController.activity.getResources().getConfiguration().orientation == 2) {
                this.webAdController.progressBar.setVisibility(8);
            } else if (newProgress == 100) {
                this.webAdController.progressBar.setVisibility(8);
            } else {
                this.webAdController.progressBar.setVisibility(0);
            }
        }
    }
}
