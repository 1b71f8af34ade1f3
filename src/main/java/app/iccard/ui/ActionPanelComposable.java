/*
 * Holds the arguments of one IcCardReadButton call so Compose can run it again. invoke takes the
 * Composer from its first argument and calls IcCardReadButton with the same balance state,
 * permission handler, modifier and three callbacks. The flags passed on are the ones stored at
 * construction, not the integer given to invoke.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

public final class ActionPanelComposable implements Function2 {
    public final BalanceState state;
    public final NfcPermissionHandler toggleState;
    public final Modifier modifier;
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function1 onToggle;
    /**
     * Change flags captured at the original call and reused on every replay.
     */
    public final int changedFlags;

    public ActionPanelComposable(
            BalanceState state,
            NfcPermissionHandler toggleState,
            Modifier modifier,
            Function0 onFirstClick,
            Function0 onSecondClick,
            Function1 onToggle,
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
        // OR-ing in 1 sets the lowest changed bit, which Compose reads as a forced recomposition.
        // updateChangedFlags then adjusts the other bits before they reach the callee.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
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
