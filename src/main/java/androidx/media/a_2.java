package androidx.media;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

/**
 * API 28 text helpers that the ad and screen views call on their text views.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Turns off the fallback line spacing that API 28 brought in, so a text keeps the line height
     * of its own font.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public static void c(TextView textView) {
        textView.setFallbackLineSpacing(false);
    }
}
