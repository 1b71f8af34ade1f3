/*
 * Replays an AboutScreenKt.AboutScreen call with the captured modifier, click callback and
 * timetable UI state source whenever it is invoked with a Composer. The click callback is passed
 * through without being called here, and 0 goes in as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableUiStateSource;

import kotlin.Unit;

public final class StateScreenLambda implements Function2 {
    public final Modifier modifier;

    public final Function0 onClick;

    public final TimetableUiStateSource uiState;

    public final int changedFlags;

    public StateScreenLambda(Modifier modifier, Function0 onClick, TimetableUiStateSource uiState, int changedFlags) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.uiState = uiState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // The low bit is set before updateChangedFlags, e.g. captured flags 8 are passed in as 9.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 onClick = this.onClick;
        TimetableUiStateSource uiState = this.uiState;

        AboutScreenKt.AboutScreen(modifier, onClick, uiState, (Composer) composer, updateChangedFlags, 0);

        return Unit.INSTANCE;
    }
}
