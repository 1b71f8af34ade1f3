package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import functions.ComposableFunction2;
import functions.ZeroArgFunction;
import kotlin.Unit;

/**
 * Calls IcCardShortcutButton again with the arguments captured at construction.
 */
public final class ModifiedComposableWrapper implements ComposableFunction2 {
    public final Modifier modifier;
    public final ZeroArgFunction content;
    public final int changedFlags;

    public ModifiedComposableWrapper(Modifier modifier, ZeroArgFunction content, int changedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int n;

        // The passed-in int is unboxed but unused; only the captured flags, with bit 0 set, are
        // forwarded.
        n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardShortcutButtonKt.IcCardShortcutButton(modifier, content, composer, n);
        return Unit.INSTANCE;
    }
}
