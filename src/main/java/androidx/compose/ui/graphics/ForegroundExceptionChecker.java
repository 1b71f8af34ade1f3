/*
 * Reports whether an IllegalStateException is the foreground-service-start subtype, giving false
 * for null, so a later cast cannot fail.
 */
package androidx.compose.ui.graphics;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundExceptionChecker
{
    public static boolean isForegroundServiceStartNotAllowed(final IllegalStateException ex) {
        return ex instanceof ForegroundServiceStartNotAllowedException;
    }
}
