package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import functions.ComposableFunction2;
import functions.ZeroArgFunction;

/**
 * Restarts the owner's DialogButton with the captured text, action and modifier.
 */
public final class ModifierTextActionRecomposeLambda implements ComposableFunction2 {
    public final DialogButtonScope owner;
    public final String text;
    public final ZeroArgFunction onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public ModifierTextActionRecomposeLambda(DialogButtonScope owner, String text, ZeroArgFunction onClick, 
            Modifier modifier, int changedFlags) {
        this.owner = owner;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // DialogButton is an instance member, so the owner must be captured. Flags and composer
        // come first in its signature.
        owner.DialogButton(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 
                (Composer) p1, this.modifier, this.text, this.onClick);
        return Unit.INSTANCE;
    }
}
