/*
 * Adapts a composable content block into a Function2. When it is called with a Composer, it
 * renders that block through ComposeThemeWrapper.wrap using change flags derived from the value
 * captured at construction, then returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.design;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final ComposableLambda content;
    public final int changed;

    public ContentLambda(ComposableLambda content, int i) {
        this.content = content;
        this.changed = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object p1) {
        Composer composer = (Composer) obj;
        ((Number) p1).intValue();
        // Bit 0 is set before updateChangedFlags; for example, a stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeThemeWrapper.wrap(this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
