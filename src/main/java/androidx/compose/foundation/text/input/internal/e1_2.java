/*
 * Groups independent helpers: one combines a TextStyle into a running hash, several build Compose
 * vector paths, one makes a sized StringBuilder, and one stores a packed colour in a map. b starts
 * a path and returns the builder, while d, e and g append to a builder already positioned by
 * earlier calls. The two interface methods convert a single argument: apply reads a media Cue from
 * a Bundle, and invoke hands a String to Snapshotter.c.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.Color;
import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.TextStyle;
import androidx.media3.common.text.Cue;

import com.mapbox.bindgen.Expected;
import com.mapbox.maps.Snapshotter;

import java.util.HashMap;
import java.util.List;

public final class e1_2 implements functions.Mapper, Expected.Transformer {
    public static int a(int hash, int multiplier, TextStyle style) {
        // The style hash is added before multiplying, so hash 3, style hash 10 and multiplier 31
        // give (3 + 10) * 31 = 403; int overflow wraps silently.
        return (style.hashCode() + hash) * multiplier;
    }

    public static PathBuilder b(float x, float y, float dy, float dx, float endY) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        // This step is absolute, unlike the two relative steps before it, so the path ends at endY
        // whatever dy was.
        builder.verticalLineTo(endY);
        return builder;
    }

    public static StringBuilder c(int capacity, String text) {
        // The capacity only sizes the initial buffer; text longer than it still appends, because
        // the builder grows.
        return new StringBuilder(capacity).append(text);
    }

    public static List d(PathBuilder builder, float x, float y, float dy) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        // Closing joins the path back to its subpath start, and getNodes returns every node added
        // so far, including those from earlier calls.
        builder.close();
        return builder.getNodes();
    }

    public static List e(PathBuilder builder, float x1, float y1, float x2, float y2) {
        builder.lineTo(x1, y1);
        builder.lineTo(x2, y2);
        builder.close();
        return builder.getNodes();
    }

    public static void f(int red, int green, int blue, HashMap map, String key) {
        // Color.rgb packs the components with full alpha, so each one is expected to lie in 0 to
        // 255.
        map.put(key, Color.rgb(red, green, blue));
    }

    public static void g(PathBuilder builder, float dx, float lineDx, float lineDy, float x) {
        builder.horizontalLineToRelative(dx);
        builder.lineToRelative(lineDx, lineDy);
        // This step is absolute, so the edge ends at x no matter where the relative steps left it,
        // before close draws back to the start.
        builder.horizontalLineTo(x);
        builder.close();
    }

    @Override
    public Object apply(Object obj) {
        // Any argument that is not a Bundle fails here with a ClassCastException.
        return Cue.fromBundle((Bundle) obj);
    }

    @Override
    public Object invoke(Object obj) {
        return Snapshotter.c((String) obj);
    }
}
