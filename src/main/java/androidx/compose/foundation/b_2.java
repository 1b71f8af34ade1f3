/*
 * Holds short PathBuilder command runs that mix absolute and relative lines: b starts a new path,
 * d extends one, e closes the current subpath and moves to start another, and c closes and returns
 * the node list. It also has a composition helper that runs content and then ends a node, and a
 * Mapbox callback that forwards each source-data-loaded event to NativeObserver.f.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.SourceDataLoaded;
import com.mapbox.maps.SourceDataLoadedCallback;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class b_2 implements SourceDataLoadedCallback {
    public static int a(int value, int first, int second, int third) {
        return m0_2.d(value) + first + second + third;
    }

    public static PathBuilder b(float x, float y, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * Absolute commands ignore the current point, while relative ones add to it: with the pen at
     * (0,0), c(p, 5, 2, -5, 0) visits (0,5), (2,5), (2,0) and (0,0) before closing.
     */
    public static List c(PathBuilder pathBuilder, float y, float dx, float dy, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void d(PathBuilder pathBuilder, float y, float dx, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void e(PathBuilder pathBuilder, float y, float x, float moveX, float moveY) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * endNode ends the node the caller opened, so content must be invoked first to place its
     * children inside that node. The result reports whether composition tracing is on.
     */
    public static boolean f(Composer composer, int changed, Function2 content) {
        content.invoke(composer, changed);
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override // com.mapbox.maps.SourceDataLoadedCallback
    public void run(SourceDataLoaded sourceDataLoaded) {
        NativeObserver.f(sourceDataLoaded);
    }
}
