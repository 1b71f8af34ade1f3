/*
 * Captures the arguments of one StationListItem call and reissues it when invoked with a Composer.
 * It passes the station, the edit-mode and checked flags, both callbacks and the modifier, with
 * change flags derived from the stored value and a trailing 0.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class StationContent implements Function2 {

    public final StationData station;

    public final boolean editMode;

    public final boolean checked;
    public final Function0 onClick;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameters are positional. The first boolean is editMode and the second is checked, so
     * swapping them compiles but changes what the item shows.
     */
    public StationContent(StationData stationData, boolean editMode, boolean checked, Function0 zeroArgFunction, Function1 oneArgFunction, Modifier modifier, int $changed) {
        this.station = stationData;
        this.editMode = editMode;
        this.checked = checked;
        this.onClick = zeroArgFunction;
        this.onCheckedChange = oneArgFunction;
        this.modifier = modifier;
        this.changed = $changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object p1) {
        Composer it = (Composer) obj;
        ((Number) p1).intValue();
        // Bit 0 is set before updateChangedFlags; for example, a stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function1 oneArgFunction = this.onCheckedChange;
        Modifier modifier = this.modifier;
        StationListItemKt.StationListItem(this.station, this.editMode, this.checked, this.onClick, oneArgFunction, modifier, it, changed, 0);
        return Unit.INSTANCE;
    }
}
