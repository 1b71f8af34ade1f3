/*
 * Replays IcCardResultContent.ResultContent with a captured BalanceDisplay and modifier whenever
 * Compose invokes it with a Composer.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.iccard.state.BalanceState;

public final class DialogStateComposable implements Function2 {
    /**
     * Only the BalanceDisplay subtype of BalanceState is accepted, so this content is built only
     * for a state that shows a balance.
     */
    public final BalanceState.BalanceDisplay dialogState;
    public final Modifier modifier;
    public final int changedFlags;

    public DialogStateComposable(BalanceState.BalanceDisplay dialogState, Modifier modifier, int changedFlags) {
        this.dialogState = dialogState;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The lowest bit forces the result content to recompose. The captured flags are forwarded,
        // not the second invoke argument.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardResultContent.ResultContent(dialogState, modifier, composer, n);
        return Unit.INSTANCE;
    }
}
