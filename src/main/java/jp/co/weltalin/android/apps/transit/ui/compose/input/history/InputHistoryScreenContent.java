/*
 * Captures every argument of an InputHistoryScreenContent call and reissues that call when invoked
 * with a Composer. The stored values are passed on in the order they were received, except that
 * the change flags have bit 0 set and go through updateChangedFlags first. The second flag set is
 * passed on as stored, so whoever builds this object decides both flag values.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.inputhistory.InputHistoryUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class InputHistoryScreenContent implements Function2 {

    public final Modifier modifier;

    public final InputHistoryUiState uiState;

    public final Function1 onItemClick;
    public final Function0 onClearClick;
    public final Function2 itemContent;
    public final Function0 onEditClick;
    public final Function0 onDeleteClick;
    public final Function0 onDoneClick;
    public final Function0 onCloseClick;
    public final int changed;
    /**
     * Passed through unchanged as the last argument, unlike changed, which is adjusted before use.
     */
    public final int defaultFlags;

    /**
     * The parameters are positional. The Function0 before the Function2 becomes onClearClick, and
     * the four after it become onEditClick, onDeleteClick, onDoneClick and onCloseClick in that
     * order, so swapping two of them at a call site changes behavior without any compile error.
     */
    public InputHistoryScreenContent(Modifier modifier, InputHistoryUiState inputHistoryUiState, Function1 oneArgFunction, Function0 zeroArgFunction, Function2 composableFunction2, Function0 zeroArgFunction2, Function0 zeroArgFunction3, Function0 zeroArgFunction4, Function0 zeroArgFunction5, int $changed, int i) {
        this.modifier = modifier;
        this.uiState = inputHistoryUiState;
        this.onItemClick = oneArgFunction;
        this.onClearClick = zeroArgFunction;
        this.itemContent = composableFunction2;
        this.onEditClick = zeroArgFunction2;
        this.onDeleteClick = zeroArgFunction3;
        this.onDoneClick = zeroArgFunction4;
        this.onCloseClick = zeroArgFunction5;
        this.changed = $changed;
        this.defaultFlags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object p1) {
        Composer it = (Composer) obj;
        ((Number) p1).intValue();
        // Example: a stored 8 becomes 9 before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 zeroArgFunction = this.onCloseClick;
        InputHistoryScreenKtKt.InputHistoryScreenContent(this.modifier, this.uiState, this.onItemClick, this.onClearClick, this.itemContent, this.onEditClick, this.onDeleteClick, this.onDoneClick, zeroArgFunction, it, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
