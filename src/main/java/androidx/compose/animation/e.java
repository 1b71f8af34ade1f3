/*
 * Combines string and path helpers with two callback implementations: a cache key for a media
 * DataSpec and a token-listener method. The path methods append fixed command sequences to a
 * PathBuilder owned by the caller; two of them end with close() and one also returns the node
 * list. Nothing is stored on the instance.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.mapbox.bindgen.RecordUtils;

import java.util.List;

public final class e implements CacheKeyFactory, FirebaseInstanceIdInternal.NewTokenListener {
    /**
     * Returns the builder's full text, not just the added part; "ok=" plus true and ',' yields
     * "ok=true,".
     */
    public static String b(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The returned list covers every command in the builder, including those added before this
     * call.
     */
    public static List c(PathBuilder pathBuilder, float dx, float dx1, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineToRelative(dx1, dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The double is boxed before formatting with the record helper, and nothing is returned, so
     * the caller reads sb itself.
     */
    public static void d(double value, StringBuilder sb, String suffix) {
        sb.append(RecordUtils.fieldToString(Double.valueOf(value)));
        sb.append(suffix);
    }

    public static void e(PathBuilder pathBuilder, float dx, float dy, float dy1) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.close();
    }

    public static void f(PathBuilder pathBuilder, float x, float y, float dy, float x1) {
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x1);
    }

    /**
     * Closing before the move ends the earlier contour; the dy segment then starts at the new
     * point (x1, y).
     */
    public static void g(PathBuilder pathBuilder, float x, float x1, float y, float dy) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        pathBuilder.moveTo(x1, y);
        pathBuilder.verticalLineToRelative(dy);
    }

    @Override
    public final void onNewToken(String token) {
        // A library callback; the served library registers its own from private code and never
        // hands this one out.
        throw new UnsupportedOperationException();
    }

    /**
     * Keys match what the library's default factory produces for the same DataSpec.
     */
    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }
}
