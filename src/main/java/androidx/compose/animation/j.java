/*
 * Mixes a boolean hash step, string and path helpers, and three interface methods: a consumer that
 * reports loaded DRM keys on the dispatcher it receives, a transformer that serializes a messaging
 * event extension to bytes, and a clock that reads milliseconds from AutoCloser. The instance
 * holds no state, so one object can serve all three roles.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.room.support.AutoCloser;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.util.List;

import transport.PayloadTransformer;

public final class j implements Consumer, AutoCloser.Watch, PayloadTransformer {
    /**
     * Boolean.hashCode maps true to 1231 and false to 1237; hash 0, multiplier 31 and true give
     * 38161.
     */
    public static int a(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    public static PathBuilder b(float x, float y, float x1, float y1, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineTo(x1, y1);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * The list is appended through its toString, so [a, b] shows with brackets; the full builder
     * text is returned.
     */
    public static String c(StringBuilder sb, List list, String suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    public static void d(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    public static void e(PathBuilder pathBuilder, float dy, float x, float dx, float dy1) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(dx, dy1);
    }

    /**
     * Fires the event once per call; an argument that is not a dispatcher fails at the cast.
     */
    @Override
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    @Override
    public final Object apply(Object obj) {
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    @Override
    public final long getMillis() {
        return AutoCloser.a();
    }
}
