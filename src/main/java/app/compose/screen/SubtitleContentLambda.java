/*
 * Stores a title, a subtitle, a modifier and a flag mask, and on invoke draws FacilityNameSection
 * with them and the Composer from the first argument.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SubtitleContentLambda implements Function2 {

    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final int baseFlags;

    public SubtitleContentLambda(String title, String subtitle, Modifier modifier, int baseFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The strings are passed in the order the constructor took them. A second argument that is
        // not an Integer throws first. A baseFlags of 0 is passed on as updateChangedFlags(1).
        FacilityNameSectionKt.FacilityNameSection(this.title, this.subtitle, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
        return Unit.INSTANCE;
    }
}
