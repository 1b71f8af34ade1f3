/*
 * Static helpers that append PathBuilder commands: addClosedSegment closes the current subpath and
 * starts a new one, addRectangle ends closed, and addZigzag leaves the path open.
 */
package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathShapes {
    public static void addClosedSegment(PathBuilder b, float y, float moveX, float moveY, float dx) {
        b.verticalLineTo(y);
        // Close comes before moveTo so the old subpath ends and the relative line starts from
        // (moveX, moveY).
        b.close();
        b.moveTo(moveX, moveY);
        b.horizontalLineToRelative(dx);
    }

    public static void addZigzag(PathBuilder b, float dy, float x1, float y, float x2) {
        b.verticalLineToRelative(dy);
        b.horizontalLineTo(x1);
        b.verticalLineTo(y);
        b.horizontalLineTo(x2);
    }

    public static void addRectangle(PathBuilder b, float dx1, float dy1, float dx2, float dy2) {
        b.horizontalLineToRelative(dx1);
        b.verticalLineToRelative(dy1);
        b.lineToRelative(dx2, dy2);
        b.close();
    }
}
