/*
 * Turns off fallback line spacing on an ad text view in one static call.
 */
package app.ads2;

import jp.co.weltalin.android.ads.util.AdTextView;

public final class AdTextViewHelper {
    public static void disableFallbackLineSpacing(AdTextView adTextView) {
        adTextView.setFallbackLineSpacing(false);
    }
}
