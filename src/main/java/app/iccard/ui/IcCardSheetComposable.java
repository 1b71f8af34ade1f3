/*
 * Captures one call to IcCardReaderScreenContent so Compose can rerun it with the same inputs. The
 * captured arguments are the balance state, ad state, modifier, permission and card handlers, and
 * three callbacks. invoke takes the Composer from its first argument and forwards the stored
 * values in constructor order.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import kotlin.Unit;
import app.iccard.state.AdState;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

public final class IcCardSheetComposable implements Function2 {
    public final BalanceState dialogState;
    public final AdState sheetState;
    public final Modifier modifier;
    public final NfcPermissionHandler toggleState;
    public final IcCardUltHandler icCardHandler;
    public final Function0 onClick1;
    /**
     * This one-argument callback sits between the two no-argument ones, matching the order in
     * which invoke passes them to IcCardReaderScreenContent.
     */
    public final Function1 onChange;
    public final Function0 onClick2;
    public final int changedFlags;

    public IcCardSheetComposable(BalanceState dialogState, AdState sheetState, Modifier modifier, NfcPermissionHandler toggleState, IcCardUltHandler icCardHandler, Function0 onClick1, Function1 onChange, Function0 onClick2, int changedFlags) {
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
        // The lowest bit forces the content to recompose even when the captured inputs are
        // unchanged. The integer given to invoke is only unboxed, not forwarded.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardReaderScreenKt.IcCardReaderScreenContent(dialogState, sheetState, modifier, toggleState, icCardHandler, onClick1, onChange, onClick2, composer, n);
        return Unit.INSTANCE;
    }
}
