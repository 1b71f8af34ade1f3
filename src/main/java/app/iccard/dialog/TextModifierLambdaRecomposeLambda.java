/*
 * Re-runs SectionHeaderKt.sectionHeader with the captured text, modifier and content lambda
 * whenever it is invoked with a Composer, ignoring the second argument.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextModifierLambdaRecomposeLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    /**
     * Stored as a ComposableLambda but cast to Function2 when passed on, so the object given here
     * must also implement Function2 or invoke throws ClassCastException.
     */
    public final ComposableLambda content;
    public final int changedFlags;
    public final int contentFlags;

    public TextModifierLambdaRecomposeLambda(String text, Modifier modifier, ComposableLambda content, 
            int changedFlags, int contentFlags) {
        this.text = text;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
        this.contentFlags = contentFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // changedFlags gets bit 0 set before updateChangedFlags, while contentFlags passes through
        // unchanged.
        SectionHeaderKt.sectionHeader(this.text, this.modifier, (Function2) this.content,
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 
                contentFlags);
        return Unit.INSTANCE;
    }
}
