/*
 * Sets a caller-chosen background activity start mode on ActivityOptions, and adds a Range header
 * to a UrlRequest builder, passing its value through unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;
import android.net.http.UrlRequest;

public final class v_2 {
    public static void c(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void d(UrlRequest.Builder builder, String byte_range) {
        builder.addHeader("Range", byte_range);
    }
}
