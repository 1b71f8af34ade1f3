/*
 * Picks one of two composables by classId and reuses the single content field for different types.
 * With 0, content is the Modifier given to Divider. Otherwise it is the SearchDetailHeaderUiState
 * given to DetailArea. The Composer comes from the first invoke argument.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose.SearchDetailHeaderKt;

import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState;

import kotlin.Unit;

public final class ScreenContentLambda implements Function2 {

    // picks which composable this instance renders
    public final int classId;
    public final Object content;
    public final int baseFlags;

    public ScreenContentLambda(Object content, int baseFlags, int classId) {
        this.classId = classId;
        this.content = content;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only classId 0 selects Divider; any other value selects DetailArea.
        switch (this.classId) {
            case 0:
                ((Integer) p2).getClass();
                // Here p1 is cast inline. A non-null content that is not a Modifier fails with a
                // ClassCastException.
                FacilityDividerKt.Divider((Modifier) this.content, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) p2).getClass();
                // The mask gets bit 0 set on this path too, so a baseFlags of 2 reaches DetailArea
                // as updateChangedFlags(3).
                SearchDetailHeaderKt.DetailArea((SearchDetailHeaderUiState) this.content, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
