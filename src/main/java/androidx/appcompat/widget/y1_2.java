package androidx.appcompat.widget;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * API 29 setting of the ad web view: pages are not darkened by the system's forced dark mode.
 */
public final class y1_2 {
    private y1_2() {}

    @SuppressWarnings("deprecation")
    public static void d(WebView webView) {
        webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
