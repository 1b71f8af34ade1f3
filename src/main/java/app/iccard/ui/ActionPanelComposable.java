package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import functions.ComposableFunction2;
import functions.OneArgFunction;
import functions.ZeroArgFunction;
import kotlin.Unit;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

/**
 * Calls IcCardReadButton again with the state, toggle handler, modifier and callbacks captured at
 * construction.
 */
public final class ActionPanelComposable implements ComposableFunction2 {
    public final BalanceState state;
    public final NfcPermissionHandler toggleState;
    public final Modifier modifier;
    public final ZeroArgFunction onFirstClick;
    public final ZeroArgFunction onSecondClick;
    public final OneArgFunction onToggle;
    public final int changedFlags;

    public ActionPanelComposable(
            BalanceState state,
            NfcPermissionHandler toggleState,
            Modifier modifier,
            ZeroArgFunction onFirstClick,
            ZeroArgFunction onSecondClick,
            OneArgFunction onToggle,
            int changedFlags) {
        this.state = state;
        this.toggleState = toggleState;
        this.modifier = modifier;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerInstance, Object changedFlagsObj) {
        Composer composer = (Composer) composerInstance;
        ((Integer) changedFlagsObj).intValue();
        // Bit 0 is set on the captured flags; the int passed to invoke is unboxed but has no
        // effect.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Both click callbacks have the same type, so swapping them still compiles but silently
        // exchanges the two actions.
        IcCardReadButtonKt.IcCardReadButton(
                state,
                toggleState,
                modifier,
                onFirstClick,
                onSecondClick,
                onToggle,
                composer,
                changedFlags);
        return Unit.INSTANCE;
    }
}
