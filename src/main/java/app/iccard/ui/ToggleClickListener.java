/*
 * Decides what a button click does from the NFC permission state at the moment of the click, and
 * from the balance state captured at construction.
 */
package app.iccard.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.iccard.state.BalanceState;
import app.iccard.state.NfcPermissionHandler;

public final class ToggleClickListener implements View.OnClickListener {
    public final NfcPermissionHandler toggleState;
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function1 onToggle;
    public final BalanceState dialogState;

    public ToggleClickListener(NfcPermissionHandler toggleState, Function0 onFirstClick, Function0 onSecondClick, Function1 onToggle, BalanceState dialogState) {
        this.toggleState = toggleState;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.onToggle = onToggle;
        this.dialogState = dialogState;
    }

    @Override
    public void onClick(View view) {
        // Without permission, only onFirstClick runs. With permission, onSecondClick runs first
        // and then onToggle.
        if (!this.toggleState.isNfcPermissionGranted.invoke().booleanValue()) {
            this.onFirstClick.invoke();
        } else {
            this.onSecondClick.invoke();
            // onToggle gets true when the captured state is a BalanceDisplay, and false for any
            // other BalanceState or for null. The state is the one given at construction and is
            // not read again.
            Boolean isBalanceDisplay = this.dialogState instanceof BalanceState.BalanceDisplay;
            this.onToggle.invoke(isBalanceDisplay);
        }
    }
}
