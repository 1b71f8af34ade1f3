/*
 * Keeps a modifier, a list of items and a flag mask, and on invoke draws FacilityItemList with
 * them and the Composer from the first argument.
 */
package app.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

public final class ItemListContentLambda implements Function2 {

    public final Modifier modifier;
    public final ArrayList items;
    public final int baseFlags;

    public ItemListContentLambda(Modifier modifier, ArrayList items, int baseFlags) {
        this.modifier = modifier;
        this.items = items;
        this.baseFlags = baseFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // A second argument that is null or not an Integer throws before drawing. The mask is ORed
        // with 1, so baseFlags 4 reaches updateChangedFlags as 5.
        FacilityItemListKt.FacilityItemList(this.modifier, this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.baseFlags | 1));
        return Unit.INSTANCE;
    }
}
