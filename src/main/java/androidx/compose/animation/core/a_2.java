/*
 * Appends fixed runs of line and move commands to Compose PathBuilder objects, and adds small int,
 * string and map helpers. b creates and positions a new builder, f extends an existing one, and d
 * closes the current subpath and returns the builder's node list, so a shape can be built by
 * calling them in that order. The class also acts as a Mapbox callback that passes each
 * unused-style-image event to NativeObserver.c.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.measurement.l8_2;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.StyleImageRemoveUnused;
import com.mapbox.maps.StyleImageRemoveUnusedCallback;

import java.util.HashMap;
import java.util.List;

public final class a_2 implements StyleImageRemoveUnusedCallback {
    public static int a(int value, int offset, int extra) {
        return l8_2.f(value) + offset + extra;
    }

    /**
     * Traces three sides of a box: b(2, 3, 4, 10, -4) goes from (2,3) to (2,7), then to (10,7),
     * then to (10,3).
     */
    public static PathBuilder b(float x, float y, float dy, float toX, float dy2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(toX);
        pathBuilder.verticalLineToRelative(dy2);
        return pathBuilder;
    }

    public static String c(String prefix, int number, char suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static List d(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * If both keys are equal, the second value replaces the first; both ints are boxed to Integer
     * before storing.
     */
    public static void e(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void f(PathBuilder pathBuilder, float dx, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    @Override // com.mapbox.maps.StyleImageRemoveUnusedCallback
    public void run(StyleImageRemoveUnused styleImageRemoveUnused) {
        NativeObserver.c(styleImageRemoveUnused);
    }
}
