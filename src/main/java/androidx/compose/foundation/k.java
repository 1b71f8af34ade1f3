/*
 * Maps a media Label to its Bundle form. It also supplies helpers that write a Color string and a
 * suffix, or append PathBuilder line runs, with b starting a new subpath after closing the current
 * one.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.common.Label;

import mapping.ValueMapper;

public final class k implements ValueMapper {
    public static void a(long color, String suffix, StringBuilder builder) {
        builder.append((Object) Color.toString_impl(color));
        builder.append(suffix);
    }

    public static void b(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
    }

    public static void c(PathBuilder pathBuilder, float dx, float dy, float dy2, float x) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * With the pen at (0,0), d(p, 2, 5, 5, -3) goes to (0,2), then (5,5), then (2,5).
     */
    public static void d(PathBuilder pathBuilder, float dy, float x, float y, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    @Override // mapping.ValueMapper
    public Object apply(Object obj) {
        return ((Label) obj).toBundle();
    }
}
