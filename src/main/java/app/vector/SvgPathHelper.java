/*
 * Combines PathBuilder helpers with two callback roles: extract returns FirebaseCommonRegistrar.a
 * for the object cast to Context, and run hands each StyleDataLoaded event to NativeObserver.i.
 * createPath starts a fresh builder for the caller to continue, and addSegments closes the current
 * subpath and moves to a new start where later commands begin.
 */
package app.vector;

import android.content.Context;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;

public final class SvgPathHelper implements StyleDataLoadedCallback, LibraryVersionComponent.VersionExtractor {
    /**
     * Example: (1,2,10,4) moves to (1,2), goes down to y=10, then right to (5,10).
     */
    public static PathBuilder createPath(float startX, float startY, float endY, float width) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(startX, startY);
        pb.verticalLineTo(endY);
        pb.horizontalLineToRelative(width);
        return pb;
    }

    public static void addSegments(PathBuilder pb, float width, float endY, float startX1, float startY1) {
        pb.horizontalLineToRelative(width);
        pb.verticalLineTo(endY);
        pb.close();
        pb.moveTo(startX1, startY1);
    }

    // 边框矩形快捷
    public static void addRect(PathBuilder pb, float left, float top, float right, float bottom) {
        pb.horizontalLineToRelative(left);
        pb.verticalLineTo(top);
        pb.horizontalLineToRelative(right);
        pb.verticalLineTo(bottom);
        pb.close();
    }

    @Override
    public String extract(Object context) {
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override
    public void run(StyleDataLoaded loaded) {
        NativeObserver.i(loaded);
    }
}
