/*
 * A Function2 that runs SearchDetailHeaderKt.SearchDetailHeader again with the captured modifier
 * and header state each time the runtime calls it with a Composer and an Integer.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin の Compose ファイル内に生成される匿名呼び出しラムダのラッパー
 */
public final class SearchDetailHeaderLambda implements Function2 {
    public final Modifier modifier;
    public final SearchDetailHeaderUiState state;
    public final int changedFlags;

    public SearchDetailHeaderLambda(
            Modifier modifier,
            SearchDetailHeaderUiState state,
            int changedFlags) {
        this.modifier = modifier;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object unusedChangedFlags) {
        // A null second argument throws NullPointerException through getClass, and a non-Integer
        // throws ClassCastException; otherwise it is ignored.
        Composer castComposer = (Composer) composer;
        ((Integer) unusedChangedFlags).getClass();
        // Bit 0 is OR-ed into the captured flags before updateChangedFlags, so 4 becomes 5. The
        // trailing 0 below is passed unchanged on every call, whatever the stored fields hold.
        int castChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SearchDetailHeaderKt.SearchDetailHeader(
                modifier, state, castComposer, castChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
