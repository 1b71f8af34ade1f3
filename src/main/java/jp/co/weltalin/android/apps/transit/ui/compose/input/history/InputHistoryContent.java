/*
 * Captures the arguments of one CurrentLocationItem call and reissues it when invoked with a
 * Composer. It passes the stored modifier, restore callback and enabled flag, with change flags
 * derived from the stored value, and the trailing int argument fixed at 0.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class InputHistoryContent implements Function2 {

    public final boolean enabled;

    public final Function0 onRestoreCurrentLocation;

    public final Modifier modifier;
    public final int changed;

    public InputHistoryContent(Modifier modifier, Function0 onRestoreCurrentLocation, boolean enabled, int $changed) {
        this.enabled = enabled;
        this.onRestoreCurrentLocation = onRestoreCurrentLocation;
        this.modifier = modifier;
        this.changed = $changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object p1) {
        Composer it = (Composer) obj;
        ((Number) p1).intValue();
        // Bit 0 is set before updateChangedFlags; for example, a stored 4 becomes 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CurrentLocationItemKt.CurrentLocationItem(this.modifier, this.onRestoreCurrentLocation, this.enabled, it, changed, 0);
        return Unit.INSTANCE;
    }
}
