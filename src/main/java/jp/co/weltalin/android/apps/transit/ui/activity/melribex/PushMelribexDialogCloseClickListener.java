/*
 * On click, closes the PushMelribexDialog given at construction through DateUtils.closeDialog. The
 * field shadows the DialogInterface parameter, which is not used.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class PushMelribexDialogCloseClickListener implements DialogInterface.OnClickListener {
    public final PushMelribexDialog dialog;

    public PushMelribexDialogCloseClickListener(PushMelribexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DateUtils.closeDialog(this.dialog);
    }
}
