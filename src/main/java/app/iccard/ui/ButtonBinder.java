/*
 * Binds a View that holds a Button with id button. It sets the stored label as the button text and
 * installs a ToggleClickListener built from the permission handler, the three callbacks and the
 * balance state. All these values are fixed at construction, so every binding uses the state
 * captured then.
 */
package app.iccard.ui;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.R;
import kotlin.Unit;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

public final class ButtonBinder implements Function1<View, Unit> {
    public final String label;
    public final NfcPermissionHandler state;
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function1 onToggle;
    public final BalanceState stateHolder;

    public ButtonBinder(String label, NfcPermissionHandler state, Function0 onFirstClick, Function0 onSecondClick, Function1 onToggle, BalanceState stateHolder) {
        this.label = label;
        this.state = state;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.onToggle = onToggle;
        this.stateHolder = stateHolder;
    }

    @Override
    public Unit invoke(View view) {
        // findViewById returns null if the view has no such id, and setText would then throw
        // NullPointerException.
        Button button = view.findViewById(R.id.button);
        button.setText(this.label);
        ToggleClickListener clickListener =
                new ToggleClickListener(
                        this.state, onFirstClick, onSecondClick, onToggle, stateHolder);
        // A new listener replaces any earlier one, so running the binder again on the same view
        // still leaves a single listener.
        button.setOnClickListener((View.OnClickListener) clickListener);
        return Unit.INSTANCE;
    }
}
