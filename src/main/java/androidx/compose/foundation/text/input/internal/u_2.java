/*
 * Casts an object to SegmentFinder, which throws ClassCastException for any other non-null type,
 * and adds a caller-named header to a UrlRequest builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;
import android.text.SegmentFinder;

public final class u_2 {
    public static SegmentFinder b(Object obj) {
        return (SegmentFinder) obj;
    }

    public static void d(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }
}
