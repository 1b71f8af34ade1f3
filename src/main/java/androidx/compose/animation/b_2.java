/*
 * Gathers path shortcuts that either start a new PathBuilder or extend one passed in, a
 * string-builder helper and a Composer helper, plus two adapter methods that forward a constructor
 * lookup and a task continuation to static methods elsewhere. The class has no fields, so each
 * method depends only on its arguments and the calls it forwards to.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.functions.Function2;
import tasks.ResultTask;
import tasks.TaskContinuation;

public final class b_2 implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, TaskContinuation {
    /**
     * Each call returns a fresh builder whose first command is the move to (x, y), so later
     * relative commands are measured from that point.
     */
    public static PathBuilder a(float x, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        return pathBuilder;
    }

    /**
     * With x=1, y=1, dy=4, x1=6, y1=0 the pen visits (1,1), (1,5), (6,5), (6,0); the builder comes
     * back open for the caller to finish.
     */
    public static PathBuilder b(float x, float y, float dy, float x1, float y1) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineTo(y1);
        return pathBuilder;
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; 42 with "id=" and
     * ";" gives "id=42;".
     */
    public static StringBuilder c(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The remembered value is stored first, then value and block are handed to composer.apply.
     */
    public static void d(int rememberedValue, Composer composer, int value, Function2 block) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(value, block);
    }

    public static void e(PathBuilder pathBuilder, float dy, float dx, float dy1, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * After the absolute horizontalLineTo(x), the final segment is offset by (dx1, dy1) from (x,
     * current y + dy).
     */
    public static void f(PathBuilder pathBuilder, float x, float dy, float dx1, float dy1) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(dx1, dy1);
    }

    /**
     * Reflective lookup failures are declared, not caught, so the caller decides what a missing
     * extension class means.
     */
    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return DefaultExtractorsFactory.b();
    }

    @Override
    public final Object then(ResultTask task) {
        return FcmBroadcastProcessor.d(task);
    }
}
