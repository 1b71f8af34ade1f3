/*
 * Click handler that either toggles or forwards a plain click. When toggleable is true, it reads
 * the current Boolean from selectedState and passes the inverse to onToggle; otherwise it calls
 * onClick. In the toggle case selectedState must hold a Boolean, because its value is cast before
 * use.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ToggleClickAction implements Function0 {

    public final boolean toggleable;

    public final Function1 onToggle;

    public final Function0 onClick;
    public final State selectedState;

    public ToggleClickAction(boolean toggleable, Function1 oneArgFunction, Function0 zeroArgFunction, State state) {
        this.toggleable = toggleable;
        this.onToggle = oneArgFunction;
        this.onClick = zeroArgFunction;
        this.selectedState = state;
    }

    @Override // functions.Function0
    public final Object invoke() {
        if (this.toggleable) {
            // 選択状態を反転して通知
            boolean selected = ((Boolean) this.selectedState.getValue()).booleanValue();
            // Example: a state of true sends false. The state is not written here, so the change
            // shows only if onToggle updates it.
            this.onToggle.invoke(Boolean.valueOf(!selected));
        } else {
            this.onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
