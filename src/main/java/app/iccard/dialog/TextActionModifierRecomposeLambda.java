package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import functions.ComposableFunction2;
import functions.ZeroArgFunction;

/**
 * Restarts showStyledButton with the captured text, action, modifier and enabled state.
 */
public final class TextActionModifierRecomposeLambda implements ComposableFunction2 {
    public final String text;
    public final ZeroArgFunction onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;

    public TextActionModifierRecomposeLambda(String text, ZeroArgFunction onClick, Modifier modifier, 
            boolean enabled, int changedFlags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only changedFlags is adjusted. enabled is forwarded as captured, so the button redraws
        // with the state it had at capture time.
        CommonStyledButton.showStyledButton(this.text, this.onClick, this.modifier, 
                this.enabled, (Composer) p1, 
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
