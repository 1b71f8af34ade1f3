/*
 * Creates a segment finder that splits the given text into grapheme clusters, using the given
 * paint for measurement.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class w_2 {
    public static GraphemeClusterSegmentFinder b(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
