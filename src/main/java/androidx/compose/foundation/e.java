/*
 * Creates a platform RenderNode labelled for edge-effect overscroll drawing.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class e {
    public static RenderNode b() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
