/*
 * Replays an IcCardDialog call with a captured dialog state, a state-change callback, and confirm
 * and dismiss callbacks. It uses the Composer that Compose passes as the first argument of invoke.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;
import kotlin.Unit;

public final class IcCardDialogComposable implements Function2 {
    public final IcCardDialogState dialogState;
    /**
     * A one-argument callback, the same shape that IcCardHideAction feeds with
     * IcCardDialogState.HIDDEN.
     */
    public final Function1 onChange;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changedFlags;

    public IcCardDialogComposable(IcCardDialogState dialogState, Function1 onChange, Function0 onConfirm, Function0 onDismiss, int changedFlags) {
        this.dialogState = dialogState;
        this.onChange = onChange;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The captured flags, with the lowest bit set, force the dialog to recompose. A first
        // argument that is not a Composer fails the cast above with ClassCastException.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardDialogKt.IcCardDialog(dialogState, onChange, onConfirm, onDismiss, composer, n);
        return Unit.INSTANCE;
    }
}
