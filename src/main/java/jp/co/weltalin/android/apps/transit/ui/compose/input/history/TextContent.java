/*
 * Reissues a SectionHeader call with the stored text and modifier when invoked with a Composer.
 * The change flags are derived from the stored value, and the trailing int argument is 0.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {

    public final String text;

    public final Modifier modifier;

    public final int changed;

    public TextContent(String text, Modifier modifier, int $changed) {
        this.text = text;
        this.modifier = modifier;
        this.changed = $changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object p1) {
        Composer it = (Composer) obj;
        ((Number) p1).intValue();
        // Bit 0 is set before updateChangedFlags; for example, a stored 4 becomes 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        SectionHeaderKt.SectionHeader(this.text, modifier, it, changed, 0);
        return Unit.INSTANCE;
    }
}
