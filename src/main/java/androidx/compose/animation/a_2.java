/*
 * Bundles small helpers that prefix a class name, append to a string builder or extend a Compose
 * PathBuilder with a fixed run of line commands, plus an instance whose apply() routes its
 * argument by an integer chosen at construction. The path helpers only add commands to the builder
 * they are given, so relative segments continue from wherever that builder's current point is. The
 * static methods share no state; the field a is read only by apply().
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.extractor.Extractor;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import mapping.ValueMapper;
import transport.PayloadTransformer;

public final class a_2 implements ValueMapper, PayloadTransformer {
    // Selects which mapping apply() performs.
    public final int a;

    /**
     * The id is fixed for the object's life because a is final; 1 selects the extractor mapping
     * and any other value the crash-report mapping.
     */
    public a_2(int id) {
        this.a = id;
    }

    /**
     * String.valueOf turns a null canonical name, as for anonymous or local classes, into the text
     * "null" instead of failing; String.class with prefix "Type: " yields "Type:
     * java.lang.String".
     */
    public static String a(Class type, String prefix) {
        return prefix.concat(String.valueOf(type.getCanonicalName()));
    }

    /**
     * Appends to the caller's builder and then returns its whole text, so sb keeps the addition;
     * 1.5f with ')' appends "1.5)".
     */
    public static String b(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * From (2,2) with dx=3, dy=4, x=0 the pen visits (5,2), (5,6), then (0,6).
     */
    public static void c(PathBuilder pathBuilder, float dx, float dy, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
    }

    public static void d(PathBuilder pathBuilder, float dx, float x, float y, float dx1) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.close();
    }

    /**
     * The close comes between the moves, so the first segment ends the current contour and dx1 is
     * measured from the new start (x, y).
     */
    public static void e(PathBuilder pathBuilder, float dx, float x, float y, float dx1) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx1);
    }

    public static void f(PathBuilder pathBuilder, float x, float x1, float y, float x2) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.moveTo(x1, y);
        pathBuilder.horizontalLineTo(x2);
    }

    /**
     * Any id other than 1, including 0 and negatives, takes the crash-report branch; a wrong
     * argument type fails with ClassCastException at the cast.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.a) {
            case 1:
                return MediaExtractorCompat.a((Extractor) obj);
            default:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
        }
    }
}
