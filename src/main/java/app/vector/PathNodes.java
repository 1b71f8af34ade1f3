/*
 * Static helpers that append fixed command sequences to a Compose PathBuilder. buildPathNodes and
 * addTriangle end with close, and only buildPathNodes returns the builder's node list; addQuad and
 * addTrapezoid leave the path open.
 */
package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathNodes {
    /**
     * Example: from (1,1), x1=4 reaches (5,1), then the line goes to (x2,y2) and close returns to
     * the subpath start.
     */
    public static List buildPathNodes(PathBuilder builder, float x1, float x2, float y2) {
        builder.horizontalLineToRelative(x1);
        builder.lineTo(x2, y2);
        builder.close();
        return builder.getNodes();
    }

    public static void addTriangle(PathBuilder b, float y1, float x, float y2) {
        b.verticalLineToRelative(y1);
        b.lineTo(x, y2);
        b.close();
    }

    public static void addQuad(PathBuilder b, float dy1, float dx1, float dy2, float dx2) {
        b.verticalLineToRelative(dy1);
        b.horizontalLineToRelative(dx1);
        b.verticalLineToRelative(dy2);
        b.horizontalLineToRelative(dx2);
    }

    public static void addTrapezoid(PathBuilder b, float x1, float y1, float x2, float y2) {
        b.lineTo(x1, y1);
        b.verticalLineToRelative(x2);
        b.horizontalLineTo(y2);
    }
}
