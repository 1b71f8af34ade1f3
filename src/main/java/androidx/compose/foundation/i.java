/*
 * Groups a Dp hash-combining step, a text-selection helper, PathBuilder runs (two of which close
 * the path and return the finished node list), and a location permission listener.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import jp.co.weltalin.android.apps.transit.ui.activity.WalkRouteActivity;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

public final class i implements LocationPermission.PermissionResultListener {
    /**
     * Same pattern as an int hash step but hashing a Dp: (hash + result) * prime, with int
     * overflow wrapping.
     */
    public static int a(float dp, int result, int prime) {
        return (Dp.hashCode_impl(dp) + result) * prime;
    }

    /**
     * Clears the cached horizontal position before reporting the text length, for example 5 for
     * "hello".
     */
    public static int c(BaseTextPreparedSelection baseTextPreparedSelection) {
        baseTextPreparedSelection.getState().resetCachedX();
        return baseTextPreparedSelection.getText$foundation_release().length();
    }

    public static List d(PathBuilder pathBuilder, float dy, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void e(PathBuilder pathBuilder, float dy, float x, float dy2, float x2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * With the pen at (0,0), f(p, 4, 3, 0) draws to (4,0), (4,3) and (0,3), then close returns to
     * (0,0), giving a rectangle.
     */
    public static List f(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    @Override // jp.co.weltalin.android.apps.transit.util.LocationPermission.PermissionResultListener
    public void onPermissionResult(int result) {
        int mode = WalkRouteActivity.DEFAULT_MODE;
    }
}
