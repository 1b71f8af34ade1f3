/*
 * Stand-in for the Mapbox gestures library's move detector (obfuscated name; not served): the
 * focal point of the move.
 */
package y6;

import android.graphics.PointF;

public class d {
    /** Focal point. */
    public PointF n = new PointF();
}
