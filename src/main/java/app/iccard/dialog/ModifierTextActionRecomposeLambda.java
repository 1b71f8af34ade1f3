/*
 * Re-runs DialogButton on the captured DialogButtonScope with the captured text, click action and
 * modifier whenever it is invoked with a Composer as its first argument. The second argument is
 * ignored.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ModifierTextActionRecomposeLambda implements Function2 {
    /**
     * Must be non-null, since invoke calls DialogButton through it directly.
     */
    public final DialogButtonScope owner;
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public ModifierTextActionRecomposeLambda(DialogButtonScope owner, String text, Function0 onClick, 
            Modifier modifier, int changedFlags) {
        this.owner = owner;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets bit 0 of changedFlags before updateChangedFlags and always passes 0 as the last
     * argument instead of a captured mask.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        // DialogButton is an instance member, so the owner must be captured.
        owner.DialogButton(this.text, this.onClick, this.modifier,
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
