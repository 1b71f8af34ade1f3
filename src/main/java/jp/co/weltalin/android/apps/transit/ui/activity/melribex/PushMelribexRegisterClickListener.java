/*
 * On click, builds a rail intent with MelribexIntentBuilder.createIntentForRail. Its inputs are
 * the request code, the rail name and raw code stored in the args Bundle, and the separate rawCode
 * field. It then starts the intent from the dialog and closes the dialog.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.util.DateUtils;
import push.MelribexIntentBuilder;

public final class PushMelribexRegisterClickListener implements DialogInterface.OnClickListener {
    public final Bundle args;
    public final PushMelribexDialog dialog;
    public final int requestCode;
    public final String rawCode;

    public PushMelribexRegisterClickListener(PushMelribexDialog dialog, Bundle args, String rawCode, int requestCode) {
        this.dialog = dialog;
        this.args = args;
        this.rawCode = rawCode;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PushMelribexDialog dialog2 = this.dialog;
        // args is expected to hold "rail-name" and "raw-code"; Bundle.getString returns null for a
        // missing key, and that null is passed on to the builder.
        Intent intent = new MelribexIntentBuilder(dialog2).createIntentForRail(requestCode,
                args.getString("rail-name"),
                args.getString("raw-code"),
                rawCode);

        dialog2.startActivity(intent);
        DateUtils.closeDialog(dialog2);
    }
}
