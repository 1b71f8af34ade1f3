/*
 * Composable callback that renders one of two history pieces, fixed by the constructor used. The
 * list constructor sets kind 0 and draws DetourLine with the data list. The delete-action
 * constructor sets kind 1 and draws DeleteButtonArea with the action. data holds either type and
 * is cast back in invoke, and both paths pass the stored modifier, the expanded flag and the
 * changed mask with bit 1 set through updateChangedFlags.
 */
package app.ui.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class HistoryContentLambda implements functions.ComposableFunction2 {
    // 0 renders DetourLine, any other value renders DeleteButtonArea
    public final int kind;
    public final boolean expanded;
    public final Object data;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    public HistoryContentLambda(androidx.compose.ui.Modifier modifier, boolean expanded, java.util.List data, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.expanded = expanded;
        this.data = data;
        this.changed = changed;
    }

    public HistoryContentLambda(androidx.compose.ui.Modifier modifier, functions.ZeroArgFunction deleteAction, boolean expanded, int changed) {
        this.kind = 1;
        this.expanded = expanded;
        this.data = deleteAction;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int dirty;
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                ((Number) flags).intValue();
                dirty = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DetourLineKt.DetourLine(modifier, expanded, (java.util.List) data, currentComposer, dirty);
                return Unit.INSTANCE;
            }
        }
        // Any kind other than 0 reaches here, so data must be a ZeroArgFunction or the cast below
        // throws.
        Composer currentComposer = (Composer) composer;
        ((Number) flags).intValue();
        dirty = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        jp.co.weltalin.android.apps.transit.ui.compose.input.history.DeleteButtonAreaKt.DeleteButtonArea(modifier, (functions.ZeroArgFunction) data, expanded, currentComposer, dirty);
        return Unit.INSTANCE;
    }
}
