/*
 * Captures every argument of one IcCardReaderScreen call: the view model, modifier, permission
 * handler, card handler and four click callbacks. This lets Compose call the screen again with the
 * same inputs. invoke casts its first argument to the Composer and forwards the stored values in
 * the original order.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.IcCardReaderViewModel;
import kotlin.Unit;
import app.iccard.state.NfcPermissionHandler;

public final class HomeScreenComposable implements Function2 {
    public final IcCardReaderViewModel viewModel;
    public final Modifier modifier;
    public final NfcPermissionHandler toggleState;
    public final IcCardUltHandler icCardHandler;
    public final Function0 onClick1;
    public final Function0 onClick2;
    public final Function0 onClick3;
    public final Function0 onClick4;
    /**
     * Flags from the original call. Their per-parameter bits follow the argument order above, so
     * the order used in invoke must stay the same.
     */
    public final int changedFlags;

    public HomeScreenComposable(IcCardReaderViewModel viewModel, Modifier modifier, NfcPermissionHandler toggleState, IcCardUltHandler icCardHandler, Function0 onClick1, Function0 onClick2, Function0 onClick3, Function0 onClick4, int changedFlags) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.toggleState = toggleState;
        this.icCardHandler = icCardHandler;
        this.onClick1 = onClick1;
        this.onClick2 = onClick2;
        this.onClick3 = onClick3;
        this.onClick4 = onClick4;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting the lowest bit forces IcCardReaderScreen to recompose, rather than skip, even
        // when its inputs look unchanged.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardReaderScreenKt.IcCardReaderScreen(viewModel, modifier, toggleState, icCardHandler, onClick1, onClick2, onClick3, onClick4, composer, n);
        return Unit.INSTANCE;
    }
}
