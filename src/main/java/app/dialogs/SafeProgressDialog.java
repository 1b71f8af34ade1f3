/*
 * A progress dialog that declines to show when its context no longer resolves to a live activity.
 */
package app.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import app.navigation.ActivityResolver;

public final class SafeProgressDialog extends ProgressDialog {
    public final Context context;

    public SafeProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void show() {
        Activity resolveActivity = ActivityResolver.resolveActivity(this.context);
        // A null or finishing activity makes show return silently.
        if (resolveActivity == null || resolveActivity.isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a custom title view, the message and indeterminate mode, so no progress value is ever
     * needed.
     */
    public SafeProgressDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        CustomDialogTitle customDialogTitle = new CustomDialogTitle(context, 0, title);
        customDialogTitle.a();
        setCustomTitle(customDialogTitle);
        setMessage(message);
        setIndeterminate(true);
    }
}
