/*
 * Function2 that renders through FeedbackInbannerView.Render with the stored state, content and
 * modifier on the given Composer and returns Unit, exactly as ScopedComposable does.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ScopedComposableRetained implements Function2 {
    public final CarouselOverlayComposables state; public final Function2 content;
    public final Modifier modifier; public final int changed;
    public ScopedComposableRetained(CarouselOverlayComposables state, Function2 content, Modifier modifier, int changed) {
        this.state = state; this.content = content; this.modifier = modifier; this.changed = changed;
    }
    @Override public Object invoke(Object composer, Object changedFlags) {
        // The incoming changedFlags value is unboxed and then discarded.
        Composer c = (Composer) composer; ((Integer) changedFlags).intValue();
        // The flags Render receives come from the stored changed value with its lowest bit set,
        // after updateChangedFlags.
        int key = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FeedbackInbannerView.Render(this.state, this.content, this.modifier, c, key); return Unit.INSTANCE;
    }
}
