package common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask;
import push.ResubscribePushScheduler;

/**
 * The app's own work after an update, which UpdateReceiver queues on MY_PACKAGE_REPLACED (PushBackgroundService
 * does the push settings' part): the push topics are subscribed again, as Transit retries a failed subscription at
 * its start, unless a delete-all is still waiting for its retry.
 */
public class OnUpdateBackgroundService extends JobIntentService {

    /** アプリアップデート時ACTION */
    private static final String ACTION_ON_APP_UPDATE = "jp.co.weltalin.android.apps.transit.OnUpdateBackgroundService.ACTION_ON_APP_UPDATE";

    /** Queues the intent for this service, under its own job id (PushBackgroundService has 1002). */
    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, OnUpdateBackgroundService.class, 1003, intent);
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        if (ACTION_ON_APP_UPDATE.equals(intent.getAction()) && !DeletePushTask.isDeletePushRetryPending()) {
            ResubscribePushScheduler.INSTANCE.schedule(this, true, true);
        }
    }
}
