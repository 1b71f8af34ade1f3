/*
 * Draws one of two composables from stored values when it is invoked with a Composer. With classId
 * 0 it calls FacilityContent with content as a StationSearchResult. Any other classId calls
 * ComposeMelriBexExist with content as a MelriBexExistUiState. Both paths pass the same modifier
 * and a mask built from baseFlags.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import telmevel.MelriBexExistKt;

import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState;

import station.model.StationSearchResult;

import kotlin.Unit;

public final class ModifierContentLambda implements Function2 {

    // picks which composable this instance renders
    public final int classId;
    public final Modifier modifier;
    /**
     * The runtime type of content must match classId: StationSearchResult for 0,
     * MelriBexExistUiState otherwise.
     */
    public final Object content;
    public final int baseFlags;

    public ModifierContentLambda(Modifier modifier, Object content, int baseFlags, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.content = content;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 is matched. Every other value, negative ones included, takes the default branch,
        // so classId 2 also draws ComposeMelriBexExist.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // A non-null content that is not a StationSearchResult fails this cast with a
                // ClassCastException before FacilityContent runs. A baseFlags of 4 is passed on as
                // updateChangedFlags(5).
                FacilityScreenKt.FacilityContent(this.modifier, (StationSearchResult) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer melriBexComposer = (Composer) p1;
                ((Integer) p2).getClass();
                // This cast fails if content is not a MelriBexExistUiState.
                MelriBexExistKt.ComposeMelriBexExist(this.modifier, (MelriBexExistUiState) this.content, melriBexComposer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
