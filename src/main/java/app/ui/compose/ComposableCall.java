/*
 * Function2 that, given a Composer, renders one DetourLineListItem from the stored index, label,
 * subtitle, enabled flag, click handler and modifier, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class ComposableCall implements Function2 {
    public final int index; public final String label, subtitle; public final boolean enabled;
    public final Function1 onClick; public final Modifier modifier; public final int changed;
    public ComposableCall(int index, String label, String subtitle, boolean enabled, Function1 onClick, Modifier modifier, int changed) {
        this.index = index; this.label = label; this.subtitle = subtitle; this.enabled = enabled; this.onClick = onClick; this.modifier = modifier; this.changed = changed;
    }
    @Override public Object invoke(Object composer, Object changedFlags) {
        // The changedFlags argument is unboxed but not used; the stored changed value drives the
        // call instead.
        Composer c = (Composer) composer; ((Integer) changedFlags).intValue();
        // Sets the lowest bit of the stored flags and passes the result through
        // updateChangedFlags. DetourLineListItem receives it with 0 as its final argument.
        int key = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DetourLineListItemKt.DetourLineListItem(this.index, this.label, this.subtitle, this.enabled, this.onClick, this.modifier, c, key, 0); return Unit.INSTANCE;
    }
}
