/*
 * Returns component 2 of a Color, which is blue only under an RGB model.
 */
package androidx.compose.ui.graphics;

public final class ColorBlueReader
{
    public static float getBlueComponent(final android.graphics.Color color) {
        return color.getComponent(2);
    }
}
