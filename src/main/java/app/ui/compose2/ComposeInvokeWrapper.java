package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import functions.ComposableFunction2;
import functions.ZeroArgFunction;

/**
 * Restart callback that re-invokes OneTapSearchDialog with the captured model.
 */
public final class ComposeInvokeWrapper implements ComposableFunction2 {
    public final ZeroArgFunction model;
    public final int changedFlags;

    public ComposeInvokeWrapper(ZeroArgFunction zeroArgFunction, int i) {
        this.model = zeroArgFunction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The runtime's int argument is ignored. Bit 1 is ORed into the captured flags so the call
        // is not skipped.
        OneTapSearchDialogKt.OneTapSearchDialog(this.model, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
