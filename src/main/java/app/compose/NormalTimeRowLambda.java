/*
 * A Function2 that runs SearchDetailHeaderKt.NormalTimeRow again with the captured header state
 * whenever the runtime calls it with a Composer and an Integer.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin の Compose ファイル内に生成される匿名呼び出しラムダのラッパー
 */
public final class NormalTimeRowLambda implements Function2 {
    public final SearchDetailHeaderUiState state;
    public final int changedFlags;

    public NormalTimeRowLambda(
            SearchDetailHeaderUiState state,
            int changedFlags) {
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object unusedChangedFlags) {
        // Only the type of the second argument matters: a non-Integer or null throws here, and an
        // Integer's value is thrown away.
        Composer castComposer = (Composer) composer;
        ((Integer) unusedChangedFlags).intValue();
        // Bit 0 of the captured flags is set before updateChangedFlags runs, so 8 becomes 9. The
        // field keeps its original value for later calls.
        int castChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SearchDetailHeaderKt.NormalTimeRow(state, castComposer, castChangedFlags);
        return Unit.INSTANCE;
    }
}
