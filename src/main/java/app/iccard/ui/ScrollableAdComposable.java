/*
 * Replays NativeVideoAd with a captured ad, scroll state and modifier when Compose invokes it with
 * a Composer. The ScrollState object is passed on as is, so the video ad reads the same scroll
 * state the caller holds.
 */
package app.iccard.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ads.model.NativeAdData;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScrollableAdComposable implements Function2 {
    public final NativeAdData uiState;
    public final ScrollState scrollState;
    public final Modifier modifier;
    public final int changedFlags;

    public ScrollableAdComposable(NativeAdData uiState, ScrollState scrollState, Modifier modifier, int changedFlags) {
        this.uiState = uiState;
        this.scrollState = scrollState;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting the lowest flag bit forces the video ad to recompose; the stored flags are used
        // rather than the second invoke argument.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        YdaNativeVideoAdKt.NativeVideoAd(uiState, scrollState, modifier, composer, n);
        return Unit.INSTANCE;
    }
}
