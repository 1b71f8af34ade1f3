/*
 * Turns a dialog cancel into a call to the held PanelActionHandler's invoke(). Which dialog was
 * cancelled is ignored.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.DialogInterface;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {

    public final PanelActionHandler action;

    public CallbackCancelListener(PanelActionHandler action) {
        super();
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        action.invoke();
    }
}
