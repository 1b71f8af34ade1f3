package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.inputhistory.InputHistoryUiState;

import kotlin.Unit;

import functions.ComposableFunction2;
import functions.OneArgFunction;
import functions.ZeroArgFunction;

/**
 * This lambda re-runs InputHistoryScreenContent with the modifier, UI state and all callbacks
 * captured at construction.
 */
public final class InputHistoryScreenContent implements ComposableFunction2 {

    public final Modifier modifier;

    public final InputHistoryUiState uiState;

    public final OneArgFunction onItemClick;
    public final ZeroArgFunction onClearClick;
    public final ComposableFunction2 itemContent;
    public final ZeroArgFunction onEditClick;
    public final ZeroArgFunction onDeleteClick;
    public final ZeroArgFunction onDoneClick;
    public final ZeroArgFunction onCloseClick;
    public final int changed;
    /**
     * This value is passed through as the last argument as is, without the bit 0 adjustment
     * applied to changed.
     */
    public final int defaultFlags;

    public InputHistoryScreenContent(Modifier modifier, InputHistoryUiState inputHistoryUiState, OneArgFunction oneArgFunction, ZeroArgFunction zeroArgFunction, ComposableFunction2 composableFunction2, ZeroArgFunction zeroArgFunction2, ZeroArgFunction zeroArgFunction3, ZeroArgFunction zeroArgFunction4, ZeroArgFunction zeroArgFunction5, int $changed, int i) {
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

    @Override // functions.ComposableFunction2
    public final Object invoke(Object obj, Object p1) {
        Composer it = (Composer) obj;
        ((Number) p1).intValue();
        // Bit 0 is ORed into the stored flags before updateChangedFlags. For example, a stored 0
        // becomes 1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ZeroArgFunction zeroArgFunction = this.onCloseClick;
        // The argument order must match the callee: modifier, uiState, item click, clear, item
        // content, edit, delete, done, close, then the composer, changed and defaultFlags.
        InputHistoryScreenKt.InputHistoryScreenContent(this.modifier, this.uiState, this.onItemClick, this.onClearClick, this.itemContent, this.onEditClick, this.onDeleteClick, this.onDoneClick, zeroArgFunction, it, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
