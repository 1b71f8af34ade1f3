/*
 * A Function2 that runs SearchDetailHeaderButtonsKt.SearchDetailHeaderButtons again with the
 * captured modifier and buttons UI state each time the runtime calls it with a Composer and an
 * Integer.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.search.SearchDetailHeaderButtonsUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin の Compose ファイル内に生成される匿名呼び出しラムダのラッパー
 */
public final class SearchDetailHeaderButtonsLambda implements Function2 {
    public final Modifier modifier;
    public final SearchDetailHeaderButtonsUiState content;
    public final int changedFlags;

    public SearchDetailHeaderButtonsLambda(
            Modifier modifier,
            SearchDetailHeaderButtonsUiState content,
            int changedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object unusedChangedFlags) {
        // getClass makes a null second argument throw NullPointerException, and the cast rejects
        // non-Integer values; the number itself is unused.
        Composer castComposer = (Composer) composer;
        ((Integer) unusedChangedFlags).getClass();
        // Sets the lowest bit of the captured flags, so 6 becomes 7, and hands the result to
        // updateChangedFlags. Each call starts again from the unchanged field.
        int castChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SearchDetailHeaderButtonsKt.SearchDetailHeaderButtons(
                modifier, content, castComposer, castChangedFlags);
        return Unit.INSTANCE;
    }
}
