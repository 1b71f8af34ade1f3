package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import androidx.compose.runtime.State;

import kotlin.Unit;

import functions.OneArgFunction;
import functions.ZeroArgFunction;

/**
 * Exactly one callback runs per invocation: onToggle when toggleable is true, otherwise onClick.
 */
public final class ToggleClickAction implements ZeroArgFunction {

    public final boolean toggleable;

    public final OneArgFunction onToggle;

    public final ZeroArgFunction onClick;
    public final State selectedState;

    public ToggleClickAction(boolean z, OneArgFunction oneArgFunction, ZeroArgFunction zeroArgFunction, State state) {
        this.toggleable = z;
        this.onToggle = oneArgFunction;
        this.onClick = zeroArgFunction;
        this.selectedState = state;
    }

    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        // selectedState must hold a Boolean, because its value is cast before being negated.
        if (this.toggleable) {
            // 選択状態を反転して通知
            boolean selected = ((Boolean) this.selectedState.getValue()).booleanValue();
            this.onToggle.invoke(Boolean.valueOf(!selected));
        } else {
            // In non-toggle mode, the selected state is never read or changed.
            this.onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
