/*
 * Holds the builder, text, label and flag word for one AboutOverview.appendLink call and replays
 * that call each time it is invoked with a Composer, returning Unit.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AnnotatedTextLambda implements Function2 {
    public final AnnotatedString.Builder builder;
    public final String text;
    public final String label;
    public final int changedFlags;

    public AnnotatedTextLambda(AnnotatedString.Builder builder, String text, String label, int changedFlags) {
        this.builder = builder;
        this.text = text;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();

        // The low bit is set on the captured flags before updateChangedFlags adjusts them, so
        // captured flags of 6 are passed on as the result for 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        AboutOverview.appendLink(builder, text, label, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
