/*
 * Replays a YdaNativeAd call with the captured ad data, design code and modifier whenever Compose
 * invokes it with a Composer.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ads.model.NativeAdData;
import kotlin.jvm.functions.Function2;
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode;
import kotlin.Unit;

public final class AdBannerComposable implements Function2 {
    public final NativeAdData uiState;
    public final YdaAdDesignCode designCode;
    public final Modifier modifier;
    public final int changedFlags;

    public AdBannerComposable(NativeAdData uiState, YdaAdDesignCode designCode, Modifier modifier, int changedFlags) {
        this.uiState = uiState;
        this.designCode = designCode;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting the lowest bit forces the ad to recompose. The second invoke argument is
        // unboxed, but the captured flags are what is passed on.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        YdaNativeAd.YdaNativeAd(uiState, designCode, modifier, composer, n);
        return Unit.INSTANCE;
    }
}
