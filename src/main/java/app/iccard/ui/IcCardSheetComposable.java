package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import functions.ComposableFunction2;
import functions.OneArgFunction;
import functions.ZeroArgFunction;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import kotlin.Unit;
import app.iccard.state.AdState;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

/**
 * Calls IcCardReaderScreenContent again with the states, handlers and callbacks captured at
 * construction.
 */
public final class IcCardSheetComposable implements ComposableFunction2 {
    public final BalanceState dialogState;
    public final AdState sheetState;
    public final Modifier modifier;
    public final NfcPermissionHandler toggleState;
    public final IcCardUltHandler icCardHandler;
    public final ZeroArgFunction onClick1;
    public final OneArgFunction onChange;
    public final ZeroArgFunction onClick2;
    public final int changedFlags;

    public IcCardSheetComposable(BalanceState dialogState, AdState sheetState, Modifier modifier, NfcPermissionHandler toggleState, IcCardUltHandler icCardHandler, ZeroArgFunction onClick1, OneArgFunction onChange, ZeroArgFunction onClick2, int changedFlags) {
        this.dialogState = dialogState;
        this.sheetState = sheetState;
        this.modifier = modifier;
        this.toggleState = toggleState;
        this.icCardHandler = icCardHandler;
        this.onClick1 = onClick1;
        this.onChange = onChange;
        this.onClick2 = onClick2;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set on the captured flags; the int passed to invoke is unboxed but not used.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // onClick1 and onClick2 share one type and are passed by position, so swapping them still
        // compiles but exchanges the actions.
        IcCardReaderScreenKt.IcCardReaderScreenContent(dialogState, sheetState, modifier, toggleState, icCardHandler, onClick1, onChange, onClick2, composer, n);
        return Unit.INSTANCE;
    }
}
