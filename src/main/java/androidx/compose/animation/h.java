/*
 * Holds a float hash step and short PathBuilder sequences, some of which close one contour and
 * open the next.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class h {
    /**
     * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f give different results before
     * the sum is scaled by multiplier.
     */
    public static int a(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static PathBuilder b(float x, float y, float dx, float dx1, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(dx1, dy);
        return pathBuilder;
    }

    /**
     * After close() the move to (x, y1) starts a new contour with nothing drawn from it yet.
     */
    public static void c(PathBuilder pathBuilder, float y, float x, float y1) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(x, y1);
    }

    public static void d(PathBuilder pathBuilder, float x, float y, float x1, float y1) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineTo(y1);
    }

    public static void e(PathBuilder pathBuilder, float dx, float dx1, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.horizontalLineTo(x);
    }
}
