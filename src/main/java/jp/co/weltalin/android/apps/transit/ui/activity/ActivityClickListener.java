package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Kind 0: "search again" on the dialog shown when navigation cannot start; the dialog closes and
 * the navi view searches the walking route again. The target must be a WalkNaviActivity.
 * Kind 1: the notification permission dialog's OK; the target is a Context.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 1 opens this app's notification settings; any other kind reroutes the walk navi.
        if (this.kind == 1) {
            Context context = (Context) this.target;
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
            return;
        }
        dialogInterface.dismiss();
        ((WalkNaviActivity) this.target).binding.naviView.reroute();
    }
}
