/*
 * Recompose lambda for WalkSpeedDialog: each invocation with a Composer reruns the dialog with the
 * stored function. It passes the saved flags with 1 ORed in and run through updateChangedFlags.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ComposeRecomposeWrapper implements Function2 {
    public final Function0 model;
    /**
     * Captured at the original call and reused unchanged on every invocation.
     */
    public final int changedFlags;

    public ComposeRecomposeWrapper(Function0 zeroArgFunction, int i) {
        this.model = zeroArgFunction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        WalkSpeedDialogKt.WalkSpeedDialog(this.model, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
