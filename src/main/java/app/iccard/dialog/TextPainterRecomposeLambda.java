/*
 * Re-runs CommonDialog2.showTitle with the captured text and painter whenever it is invoked with a
 * Composer, ignoring the second argument.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextPainterRecomposeLambda implements Function2 {
    public final String text;
    public final Painter painter;
    public final int changedFlags;

    public TextPainterRecomposeLambda(String text, Painter painter, int changedFlags) {
        this.text = text;
        this.painter = painter;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Forwards only the changed mask, with bit 0 set before updateChangedFlags. For example,
        // changedFlags 2 reaches showTitle as updateChangedFlags(3).
        CommonDialog2.showTitle(this.text, this.painter, (Composer) p1, 
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
