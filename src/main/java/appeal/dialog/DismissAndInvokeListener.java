/*
 * Click listener that runs the appeal dialog's negative action when one is set and then dismisses
 * the dialog; the dismissal happens even when no action is set.
 */
package appeal.dialog;

import android.view.View;

import kotlin.Unit;

public final class DismissAndInvokeListener implements View.OnClickListener {
    public final AppealDialogFragment dialog;

    public DismissAndInvokeListener(final AppealDialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        final kotlin.jvm.functions.Function0<Unit> action = dialog.getNegativeAction();
        if(action != null) {
            action.invoke();
        }
        dialog.dismiss();
    }
}
