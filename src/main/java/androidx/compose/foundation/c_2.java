/*
 * Picks one of two media conversions by the type code given at construction, and also serves as a
 * Mapbox map-loading-error delegate that hands each error to Snapshotter.g. The static helpers
 * append fixed command runs to a PathBuilder or write a Dp value and a suffix into a
 * StringBuilder.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.Cue;

import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.Snapshotter;

import mapping.ValueMapper;

public final class c_2 implements ValueMapper, MapLoadingErrorDelegate {
    /**
     * Type code read on every apply: 1 selects restoring a Timeline.Window from a Bundle, and any
     * other value selects Cue serialization.
     */
    public final int a;

    public c_2(int type) {
        this.a = type;
    }

    /**
     * The relative move is measured from the first target, so a(p, 1, 2, 3, 4) leaves the pen at
     * (4,6).
     */
    public static PathBuilder a(float x, float y, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.moveToRelative(dx, dy);
        return pathBuilder;
    }

    public static void b(PathBuilder pathBuilder, float dx, float y, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void c(PathBuilder pathBuilder, float y, float x, float dy, float dx) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void d(StringBuilder builder, String suffix, float dp) {
        builder.append((Object) Dp.toString_impl(dp));
        builder.append(suffix);
    }

    public static void e(PathBuilder pathBuilder, float x, float y, float x2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x2);
    }

    @Override // mapping.ValueMapper
    public Object apply(Object obj) {
        // An input of the wrong type for the chosen branch throws ClassCastException at the cast.
        switch (this.a) {
            case 1:
                return Timeline.Window.fromBundle((Bundle) obj);
            default:
                return ((Cue) obj).toSerializableBundle();
        }
    }

    @Override // com.mapbox.maps.MapLoadingErrorDelegate
    public void sendMapLoadingError(MapLoadingError mapLoadingError) {
        Snapshotter.g(mapLoadingError);
    }
}
