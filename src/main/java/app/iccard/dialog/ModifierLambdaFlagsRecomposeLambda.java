/*
 * Re-runs RippleBox with the captured modifier, click action, int flags and content lambda
 * whenever it is invoked with a Composer as its first argument. The second invoke argument is
 * ignored.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ModifierLambdaFlagsRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final Function0 action;
    public final int flags;
    /**
     * Held as a ComposableLambda but cast to Function3 at the call, so the object stored here must
     * also implement Function3 or invoke throws ClassCastException.
     */
    public final ComposableLambda content;
    public final int changedFlags;
    public final int contentFlags;

    public ModifierLambdaFlagsRecomposeLambda(Modifier modifier, Function0 action, int flags, 
            ComposableLambda content, int changedFlags, int contentFlags) {
        this.modifier = modifier;
        this.action = action;
        this.flags = flags;
        this.content = content;
        this.changedFlags = changedFlags;
        this.contentFlags = contentFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only changedFlags gets bit 0 set before updateChangedFlags. flags and contentFlags are
        // passed exactly as stored.
        RippleBoxKt.RippleBox(this.modifier, this.action, this.flags, (kotlin.jvm.functions.Function3) this.content, 
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 
                contentFlags);
        return Unit.INSTANCE;
    }
}
