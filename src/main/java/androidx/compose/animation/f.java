/*
 * Provides running-hash steps, PathBuilder sequences, a Compose UI node setup step and a map
 * callback that passes its result to MapboxMap. The hash helper adds a field's hash to the running
 * value and multiplies, so calls chain field by field. The node helper writes the measure policy
 * and composition locals through the Updater and returns the composite-key setter for the caller
 * to apply next.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import com.mapbox.bindgen.Expected;
import com.mapbox.maps.FeatureStateOperationCallback;
import com.mapbox.maps.MapboxMap;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class f implements FeatureStateOperationCallback {
    /**
     * With hash 0, multiplier 31 and value 5 the result is 155; the int product may wrap on
     * overflow, which hashing tolerates.
     */
    public static int a(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * reflectiveCurveToRelative mirrors the previous curve's second control point, so the shape
     * depends on the command before it.
     */
    public static List b(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Each write goes through its own composer argument, and both setters run before the key-hash
     * setter is returned; the caller must apply that setter itself.
     */
    public static Function2 c(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compositionLocalMap) {
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    public static void d(PathBuilder pathBuilder, float y, float dx, float y1) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.close();
    }

    /**
     * From (0,0) with dx=2, dy=3, dx1=-2 the pen reaches (2,0), (2,3), (0,3), then absolute y
     * before closing.
     */
    public static void e(PathBuilder pathBuilder, float dx, float dy, float dx1, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public static void f(PathBuilder pathBuilder, float dx, float dy, float dx1, float dy1) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy1);
    }

    @Override
    public final void run(Expected expected) {
        MapboxMap.p(expected);
    }
}
