/*
 * Narrows an IllegalStateException to the foreground-service-start subtype, and holds an empty
 * method.
 */
package androidx.compose.ui.graphics;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundExceptionCaster
{
    /**
     * Throws ClassCastException for any other IllegalStateException; ForegroundExceptionChecker
     * tests for that case.
     */
    public static ForegroundServiceStartNotAllowedException castToForegroundServiceStartNotAllowed(final IllegalStateException ex) {
        return (ForegroundServiceStartNotAllowedException)ex;
    }

    public static void noOpForeground() {
    }
}
