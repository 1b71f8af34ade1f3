/*
 * Renders one of two screens when invoked as a Compose content function with a Composer as its
 * first argument. The first constructor sets up the flight screen from a content lambda, and the
 * second sets up the exist screen from its UI state. Either branch reruns the chosen composable
 * with the captured modifier. It also passes the captured flags, after setting their lowest bit
 * and sending them through updateChangedFlags.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import telmevel.MelriBexExistKt;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.MelriBexExistUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class ComposableContentWrapper implements Function2 {
    /**
     * Holds either the Function1 content or a MelriBexExistUiState. Which one it holds is fixed by
     * kind, and invoke casts it to match.
     */
    public final Object uiState;
    public final Modifier modifier;
    public final int flags;
    // 0: flight screen content, 1: dia info exist content
    public final int kind;

    public ComposableContentWrapper(Modifier m, Function1 content, int flags) {
        this.kind = 0;
        this.uiState = content;
        this.modifier = m;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int arg0 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MelribexFlightScreenKt.MelribexFlightScreen(modifier, (Function1) uiState, composer, arg0);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here; the constructors only ever set 0 or 1.
            default: {
                Composer composer1 = (Composer) p1;
                int arg1 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MelriBexExistKt.ComposeMelriBexExist(modifier, (MelriBexExistUiState) uiState, composer1, arg1);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposableContentWrapper(Modifier m, MelriBexExistUiState melriBexExistUiState, int flags) {
        this.kind = 1;
        this.modifier = m;
        this.uiState = melriBexExistUiState;
        this.flags = flags;
    }
}
