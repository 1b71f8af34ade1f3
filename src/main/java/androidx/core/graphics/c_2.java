package androidx.core.graphics;

import android.webkit.WebSettings;

public final class c_2 {
    public static void c(WebSettings settings) {
        // Turns off Safe Browsing checks (API 26) for the ad's web view.
        settings.setSafeBrowsingEnabled(false);
    }
}
