/*
 * Three unrelated forwards: copying a ContentInfo into a new builder, reading a foreground-start
 * exception's message, which may be null, and setting the language on a track change event
 * builder.
 */
package androidx.compose.ui.graphics;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class TrackContentHelper
{
    public static ContentInfo.Builder newContentInfoBuilder(final ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static String getMessage(final ForegroundServiceStartNotAllowedException ex) {
        return ex.getMessage();
    }

    public static void setLanguage(final TrackChangeEvent.Builder builder, final String language) {
        builder.setLanguage(language);
    }
}
