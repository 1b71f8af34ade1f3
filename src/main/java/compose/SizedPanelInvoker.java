/*
 * Compose restart lambda that re-invokes NearMeKt.NearMeContent when its scope recomposes. It
 * passes the same holder, content, modifier and spacing captured at construction, so the restarted
 * call sees exactly the arguments of the first one. The Composer comes from the first argument.
 */
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.nearme.price.NearMeResult;

public final class SizedPanelInvoker implements Function2 {

    public final NearMeResult holder;

    public final Function0 content;

    public final Modifier modifier;

    public final float spacing;

    public final int changedFlags;

    public SizedPanelInvoker(NearMeResult holder, Function0 content, Modifier modifier, float spacing, int changedFlags) {
        this.holder = holder;
        this.content = content;
        this.modifier = modifier;
        this.spacing = spacing;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Sets the lowest changed bit, which Compose reads as forced recomposition, before
        // updateChangedFlags adjusts the flags for the restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Modifier modifier = this.modifier;
        float spacing = this.spacing;
        NearMeKt.NearMeContent(holder, content, modifier, spacing, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
