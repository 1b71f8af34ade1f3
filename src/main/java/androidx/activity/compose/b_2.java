/*
 * Static helpers plus three interface methods, each of which forwards its arguments to a static
 * method of another class. b mixes an int hash with an offset and a factor. c wraps a coroutine
 * scope in a canceller and stores it as the composer's remembered value. d, e and f each add a
 * fixed run of straight-line commands to a PathBuilder: d starts a new path, e closes the current
 * subpath and opens another, and f continues the current one.
 */
package androidx.activity.compose;

import android.view.SurfaceView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.common.DebugViewProvider;

import com.mapbox.common.location.GoogleDeviceLocationProvider;

import listeners.HistoryFooter;

import kotlinx.coroutines.CoroutineScope;

public final class b_2 implements DoubleFunction, DebugViewProvider, HistoryFooter {
    /**
     * Integer.hashCode returns the value itself, so b(3, 1, 31) = (3 + 1) * 31 = 124; int overflow
     * wraps silently.
     */
    public static int b(int value, int offset, int factor) {
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static CompositionScopedCoroutineScopeCanceller c(CoroutineScope coroutineScope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
        // The canceller is written into the composer's current remembered slot, and the same
        // instance is returned for the caller to use.
        composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller);
        return compositionScopedCoroutineScopeCanceller;
    }

    /**
     * Mixes absolute and relative moves: d(0, 0, 10, 5, 2) traces (0,0) to (10,0) to (10,5) to
     * (2,5), and the builder stays open for more commands.
     */
    public static PathBuilder d(float startX, float startY, float lineX, float deltaY, float endX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(lineX);
        pathBuilder.verticalLineToRelative(deltaY);
        pathBuilder.horizontalLineTo(endX);
        return pathBuilder;
    }

    public static void e(PathBuilder pathBuilder, float x, float y, float deltaY) {
        // Closing before moveTo ends the previous subpath, so the new one starts unconnected at
        // (x, y).
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(deltaY);
    }

    public static void f(PathBuilder pathBuilder, float deltaY, float deltaX, float y, float endDeltaX) {
        // From pen (2,5), f(p, 3, 4, 0, -1) goes to (2,8), then (6,8), then (6,0), then (5,0).
        pathBuilder.verticalLineToRelative(deltaY);
        pathBuilder.horizontalLineToRelative(deltaX);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(endDeltaX);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.a(width, height);
    }

    @Override
    public double invoke(double value) {
        return ColorSpaces.a(value);
    }

    @Override
    public void onFailure(Exception exception) {
        GoogleDeviceLocationProvider.f(exception);
    }
}
