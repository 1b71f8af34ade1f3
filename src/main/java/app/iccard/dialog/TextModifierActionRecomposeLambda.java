package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * Restarts showTopAppBar with the captured text, modifier and click action.
 */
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

    @Override
    public Object invoke(Object p1, Object p2) {
        // showTopAppBar takes the flags and composer first, the reverse of the other helpers, so
        // keep this order.
        TopAppBar.showTopAppBar(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 
                (Composer) p1, this.modifier, this.text, this.onClick);
        return Unit.INSTANCE;
    }
}
