/*
 * Shortens repeated layout and vector-path code: one helper measures a child and counts it, one
 * raises a null-check failure, and the others append fixed runs of PathBuilder commands. No state
 * is kept between calls.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.Measurable;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNothingValueException;

public final class d {
    /**
     * Adds the measured placeable to the caller's list and returns count + increment for a running
     * total; count 3 and increment 1 give 4 with the list one longer.
     */
    public static int a(Measurable measurable, long constraints, ArrayList placeables, int count, int increment) {
        placeables.add(MeasurableCalls.measure(measurable, constraints));
        return count + increment;
    }

    /**
     * Closes and then returns the node list, so it suits the last step of a path; from (0,0) with
     * x=4, y=0, dx=-2 the pen reaches (4,0), (2,0) and closes to the start.
     */
    public static List b(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    // Reports the failed null check; the returned exception is for the caller to throw.
    public static KotlinNothingValueException c(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }

    /**
     * Holds x while moving to y, shifts by dx, then returns to absolute y1, giving a U or step
     * outline.
     */
    public static void d(PathBuilder pathBuilder, float y, float dx, float y1) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y1);
    }

    public static void e(PathBuilder pathBuilder, float x, float y, float y1, float x1) {
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineTo(x1);
    }

    public static void f(PathBuilder pathBuilder, float dy, float dx, float dy1, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(dx, dy1);
        pathBuilder.verticalLineTo(y);
    }
}
