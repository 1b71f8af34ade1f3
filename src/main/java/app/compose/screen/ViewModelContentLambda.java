/*
 * Keeps a modifier, a Function0 provider, a StationInfoViewModel and a flag mask, and on each
 * invoke draws FacilityScreen from them with the Composer given as the first argument.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel;

import kotlin.Unit;

public final class ViewModelContentLambda implements Function2 {

    public final Modifier modifier;
    public final Function0 provider;
    public final StationInfoViewModel viewModel;
    public final int baseFlags;

    public ViewModelContentLambda(Modifier modifier, Function0 provider, StationInfoViewModel viewModel, int baseFlags) {
        this.modifier = modifier;
        this.provider = provider;
        this.viewModel = viewModel;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The view model and provider are the ones stored at construction, so every redraw uses
        // the same instances. A baseFlags of 2 is passed on as updateChangedFlags(3).
        FacilityScreenKt.FacilityScreen(this.modifier, this.provider, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
        return Unit.INSTANCE;
    }
}
