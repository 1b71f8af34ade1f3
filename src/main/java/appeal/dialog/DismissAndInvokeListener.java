package appeal.dialog;

import android.view.View;

import kotlin.Unit;

/**
 * Runs negativeAction if one is set, then dismisses in every case, so the dialog closes even
 * without an action.
 */
public final class DismissAndInvokeListener implements View.OnClickListener {
    public final AppealDialogFragment dialog;

    public DismissAndInvokeListener(final AppealDialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        final qj.a_2<Unit> action = dialog.negativeAction;
        if(action != null) {
            action.invoke();
        }
        dialog.dismiss();
    }
}
