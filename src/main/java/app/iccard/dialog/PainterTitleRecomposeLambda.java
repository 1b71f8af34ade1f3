/*
 * Re-runs CommonDialog2.showDialog with the title, painter, enabled flag, click action and three
 * content lambdas captured at construction whenever it is invoked with a Composer as its first
 * argument. The second invoke argument is ignored.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

public final class PainterTitleRecomposeLambda implements Function2 {
    public final String title;
    public final Painter painter;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * leading, trailing and content are passed straight through to showDialog, and this class
     * never invokes them itself.
     */
    public final Function3 leading;
    public final Function3 trailing;
    public final Function2 content;
    public final int changedFlags;
    public final int contentFlags;

    public PainterTitleRecomposeLambda(String title, Painter painter, boolean enabled, Function0 onClick, 
            Function3 leading, Function3 trailing, Function2 content, 
            int changedFlags, int contentFlags) {
        this.title = title;
        this.painter = painter;
        this.enabled = enabled;
        this.onClick = onClick;
        this.leading = leading;
        this.trailing = trailing;
        this.content = content;
        this.changedFlags = changedFlags;
        this.contentFlags = contentFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only changedFlags is adjusted: bit 0 is set before updateChangedFlags, so changedFlags 6
        // reaches showDialog as updateChangedFlags(7). contentFlags is forwarded as stored.
        CommonDialog2.showDialog(this.title, this.painter, this.enabled, 
                this.onClick, this.leading, this.trailing, this.content, 
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 
                contentFlags);
        return Unit.INSTANCE;
    }
}
