/*
 * Re-runs TopAppBar.showTopAppBar with the captured text, modifier and click action whenever it is
 * invoked with a Composer as its first argument. The second argument is ignored.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextModifierActionRecomposeLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;

    public TextModifierActionRecomposeLambda(String text, Modifier modifier, Function0 onClick, 
            int changedFlags) {
        this.text = text;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * showTopAppBar takes the modifier first, so text and modifier swap places relative to the
     * constructor. The mask gets bit 0 set, and the last argument is always 0.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        // The composer and flags come last, as with the other helpers.
        TopAppBar.showTopAppBar(this.modifier, this.text, this.onClick,
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
