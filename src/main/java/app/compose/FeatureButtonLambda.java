/*
 * A Function2 that runs SearchDetailHeaderButtonsKt.FeatureButton again with the captured count,
 * label, click callback and modifier each time the runtime calls it with a Composer and an
 * Integer.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin の Compose ファイル内に生成される匿名呼び出しラムダのラッパー
 */
public final class FeatureButtonLambda implements Function2 {
    public final int count;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public FeatureButtonLambda(
            int count,
            String label,
            Function0 onClick,
            Modifier modifier,
            int changedFlags) {
        this.count = count;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object unusedChangedFlags) {
        // getClass on the unboxed second argument only checks it: a non-Integer throws
        // ClassCastException and null throws NullPointerException; its value is never used.
        Composer castComposer = (Composer) composer;
        ((Integer) unusedChangedFlags).getClass();
        // The lowest bit is forced on before updateChangedFlags, for example 2 becomes 3, while
        // the stored changedFlags stays as built.
        int castChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SearchDetailHeaderButtonsKt.FeatureButton(
                count, label, onClick, modifier, castComposer, castChangedFlags);
        return Unit.INSTANCE;
    }
}
