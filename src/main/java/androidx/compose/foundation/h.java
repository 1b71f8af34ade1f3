/*
 * Collects small helpers: hash accumulation, inspector property setting with a boxed Dp, string
 * and map building, a saved-state error path, and PathBuilder command runs, several of which close
 * a subpath and move before drawing on. It also acts as a Firebase registrar processor that
 * returns each registrar's component list as is.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;
import androidx.savedstate.SavedStateReaderKt;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.HashMap;
import java.util.List;

import kotlin.KotlinNothingValueException;

public final class h implements ComponentRegistrarProcessor {
    /**
     * One hash-combining step: a(1, 31, "a") gives (97 + 1) * 31 = 3038. A null value throws
     * NullPointerException, and int overflow wraps.
     */
    public static int a(int result, int prime, String value) {
        return (value.hashCode() + result) * prime;
    }

    public static ValueElementSequence b(float value, ValueElementSequence valueElementSequence, String name, InspectorInfo inspectorInfo) {
        valueElementSequence.set(name, Dp.box_impl(value));
        return inspectorInfo.getProperties();
    }

    /**
     * Returns everything in the builder, including any text appended before this call.
     */
    public static String c(StringBuilder builder, List list, char suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The new exception is returned only if keyOrValueNotFoundError returns normally.
     */
    public static KotlinNothingValueException d(String key) {
        SavedStateReaderKt.keyOrValueNotFoundError(key);
        return new KotlinNothingValueException();
    }

    public static void e(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static void f(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * close comes first so the shape in progress is sealed before the move starts a new subpath.
     */
    public static void g(PathBuilder pathBuilder, float x, float y, float dx, float y2) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
    }

    public static void h(PathBuilder pathBuilder, float dy, float x, float y, float dy2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void i(PathBuilder pathBuilder, float x, float moveX, float moveY, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
