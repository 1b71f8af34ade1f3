/*
 * Replays an IcCardShortcutButton call with a captured modifier and a no-argument content
 * callback, using the Composer that Compose passes to invoke.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ModifiedComposableWrapper implements Function2 {
    public final Modifier modifier;
    public final Function0 content;
    public final int changedFlags;

    public ModifiedComposableWrapper(Modifier modifier, Function0 content, int changedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int n;

        // Forcing the lowest bit makes the button recompose. The flags come from construction, so
        // the callee sees the same per-argument bits as in the first call.
        n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardShortcutButtonKt.IcCardShortcutButton(modifier, content, composer, n);
        return Unit.INSTANCE;
    }
}
