/*
 * Replays IcCardBottomAdContent with a captured ScrollState, ad state and modifier, taking the
 * Composer from the first argument of invoke.
 */
package app.iccard.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.iccard.state.AdState;

public final class ScrollableContentComposable implements Function2 {
    public final ScrollState scrollState;
    public final AdState uiState;
    public final Modifier modifier;
    public final int changedFlags;

    public ScrollableContentComposable(ScrollState scrollState, AdState uiState, Modifier modifier, int changedFlags) {
        this.scrollState = scrollState;
        this.uiState = uiState;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The lowest bit forces recomposition. The scroll state goes first and the ad state
        // second, unlike ScrollableAdComposable, and this order must match the callee's
        // parameters.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardBottomAdContentKt.IcCardBottomAdContent(scrollState, uiState, modifier, composer, n);
        return Unit.INSTANCE;
    }
}
