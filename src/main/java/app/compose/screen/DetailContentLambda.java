/*
 * Holds a modifier, a Function0 provider, a StationSearchResult and a flag mask, and on each
 * invoke redraws FacilityScreenContent with those stored values and the Composer given as the
 * first argument.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import station.model.StationSearchResult;

import kotlin.Unit;

public final class DetailContentLambda implements Function2 {

    public final Modifier modifier;
    public final Function0 provider;
    public final StationSearchResult uiState;
    public final int baseFlags;

    public DetailContentLambda(Modifier modifier, Function0 provider, StationSearchResult uiState, int baseFlags) {
        this.modifier = modifier;
        this.provider = provider;
        this.uiState = uiState;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The second argument is only checked to be a non-null Integer, and its value is not used.
        // The stored mask gets bit 0 set before updateChangedFlags, so a baseFlags of 6 is passed
        // as updateChangedFlags(7).
        FacilityScreenKt.FacilityScreenContent(this.modifier, this.provider, this.uiState, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
        return Unit.INSTANCE;
    }
}
