package app.timer.ui2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public ChoiceDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For action 0, position 0 stops the host's timer and any other position starts it. Other
        // actions run target as a Function0.
        switch (action) {
            case 0: {
                SkinHostActivity host = (SkinHostActivity) target;
                if (which == 0) {
                    host.stopTimer();
                } else {
                    host.startTimer();
                }
                break;
            }
            default:
                ((Function0) target).invoke();
                break;
        }
    }
}
