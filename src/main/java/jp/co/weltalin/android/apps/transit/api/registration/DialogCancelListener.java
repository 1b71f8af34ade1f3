/*
 * Maps a dialog's cancel event to one of three actions picked by kind, casting target without a
 * type check, so target must be of the type that kind expects.
 */
package jp.co.weltalin.android.apps.transit.api.registration;

import android.app.Activity;
import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.SearchWidgetActivity;
import jp.co.weltalin.android.apps.transit.util.ActivityUtil;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    // Selects which cancel action onCancel runs for the target.
    public final int kind;
    /**
     * Kind 0 expects a LoginActionCallback, which may be null; kind 1 expects a
     * SearchWidgetActivity; any other value expects an Activity.
     */
    public final Object target;

    public DialogCancelListener(Object targetObject, int i) {
        kind = i;
        target = targetObject;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Cancelling reports success to the callback; with a null callback it does
                // nothing.
                YJLoginUtil.LoginActionCallback loginActionCallback = (YJLoginUtil.LoginActionCallback) obj;
                if (loginActionCallback != null) {
                    loginActionCallback.onSuccess();
                    return;
                }
                return;
            case 1:
                int i = SearchWidgetActivity.mode;
                SearchWidgetActivity searchWidgetActivity = (SearchWidgetActivity) obj;
                searchWidgetActivity.getClass();
                // Dismisses the dialog, then finishes the activity held by the search widget
                // screen.
                dialogInterface.dismiss();
                searchWidgetActivity.activity.finish();
                break;
            default:
                ActivityUtil.handleDialogCancel((Activity) obj, 1);
                break;
        }
    }
}
