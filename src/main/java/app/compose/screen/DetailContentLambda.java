package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import functions.ComposableFunction2;
import functions.ZeroArgFunction;

import station.model.StationSearchResult;

import kotlin.Unit;

/**
 * Restart lambda that redraws the facility screen content from the captured modifier, provider and
 * search result.
 */
public final class DetailContentLambda implements ComposableFunction2 {

    public final Modifier modifier;
    public final ZeroArgFunction provider;
    public final StationSearchResult uiState;
    public final int baseFlags;

    public DetailContentLambda(Modifier modifier, ZeroArgFunction provider, StationSearchResult uiState, int baseFlags) {
        this.modifier = modifier;
        this.provider = provider;
        this.uiState = uiState;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The second argument must be a non-null Integer. ORing 1 sets the lowest changed-flag bit
        // on each restart.
        FacilityScreenKt.FacilityScreenContent(this.modifier, this.provider, this.uiState, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
        return Unit.INSTANCE;
    }
}
