/*
 * Finds a left-to-right cursor position after an offset (Paint.CURSOR_AFTER, context 0 to
 * contextEnd) and sets an audio capture policy.
 */
package androidx.compose.foundation;

import android.media.AudioAttributes;
import android.text.TextPaint;

public final class g {
    public static int b(TextPaint textPaint, CharSequence text, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(text, 0, contextEnd, false, offset, 0);
    }

    public static void e(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
