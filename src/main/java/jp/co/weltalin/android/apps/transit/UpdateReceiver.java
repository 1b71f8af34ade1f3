/*
 * Acts only when this app's own package has been replaced. It then queues two background jobs in a
 * fixed order: first the push service's app-update work, then the general on-update work. Each job
 * is an explicit intent with its own action string, passed to that service's enqueueWork.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.OnUpdateBackgroundService;
import jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other broadcast returns here without queueing work, including one whose action is
        // null, since equals is called on the constant.
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            return;
        }

        {
            // Each block has its own scope, so the local name i can be reused for the second
            // intent.
            Intent i = new Intent(context.getApplicationContext(), PushBackgroundService.class);
            i.setAction("jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService.ACTION_ON_APP_UPDATE");
            PushBackgroundService.enqueueWork(context, i);
        }

        {
            Intent i = new Intent(context.getApplicationContext(), OnUpdateBackgroundService.class);
            i.setAction("jp.co.weltalin.android.apps.transit.OnUpdateBackgroundService.ACTION_ON_APP_UPDATE");
            OnUpdateBackgroundService.enqueueWork(context, i);
        }

    }

}
