/*
 * Finds a left-to-right cursor position before an offset, using Paint.CURSOR_BEFORE, and opts a
 * banner ad view out of forced dark mode.
 */
package androidx.compose.foundation;

import android.text.TextPaint;

import ads.banner.BannerAdView;

public final class f {
    public static int b(TextPaint textPaint, CharSequence text, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(text, 0, contextEnd, false, offset, 2);
    }

    public static void e(BannerAdView bannerAdView) {
        bannerAdView.setForceDarkAllowed(false);
    }
}
