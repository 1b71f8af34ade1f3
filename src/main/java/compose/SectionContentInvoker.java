/*
 * Compose restart lambda that re-invokes NearMeKt.NearMeSection with the captured holder and
 * content when its scope recomposes. The Composer comes from the first argument, and the second
 * argument is only unboxed.
 */
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.nearme.price.NearMeResult;

public final class SectionContentInvoker implements Function2 {

    public final NearMeResult holder;

    public final Function0 content;

    public final int changedFlags;

    public SectionContentInvoker(NearMeResult holder, Function0 content, int changedFlags) {
        this.holder = holder;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // Sets the lowest changed bit, which Compose reads as forced recomposition, before
        // updateChangedFlags adjusts the flags for the restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        NearMeKt.NearMeSection(holder, content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
