/*
 * Composable callback that draws DetourLine from a stored modifier, expanded flag and item list
 * each time it is invoked, then returns Unit.
 */
package app.ui.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class HistoryListLambda implements functions.ComposableFunction2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean expanded;
    public final Object items;
    public final int changed;

    public HistoryListLambda(androidx.compose.ui.Modifier modifier, boolean expanded, java.util.List items, int changed) {
        this.modifier = modifier;
        this.expanded = expanded;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer currentComposer = (Composer) composer;
        ((Number) flags).intValue();
        // changed | 1 sets the lowest bit before updateChangedFlags, so a stored 0 becomes 1. The
        // incoming flags value plays no part.
        int dirty = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DetourLineKt.DetourLine(modifier, expanded, (java.util.List) items, currentComposer, dirty);
        return Unit.INSTANCE;
    }
}
