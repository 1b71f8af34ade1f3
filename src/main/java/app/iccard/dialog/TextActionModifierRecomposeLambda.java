/*
 * Re-runs CommonStyledButton.showStyledButton with the captured text, click action, modifier and
 * enabled flag whenever it is invoked with a Composer, ignoring the second argument.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextActionModifierRecomposeLambda implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;

    public TextActionModifierRecomposeLambda(String text, Function0 onClick, Modifier modifier, 
            boolean enabled, int changedFlags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The captured values are forwarded in constructor order, with the Composer inserted
        // before the mask. The mask gets bit 0 set before updateChangedFlags, and no trailing int
        // follows it.
        CommonStyledButton.showStyledButton(this.text, this.onClick, this.modifier, 
                this.enabled, (Composer) p1, 
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
