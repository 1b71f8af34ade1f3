/*
 * Hands every received broadcast intent unchanged to PushBackgroundService as queued work, under
 * the same job id 1002 that the service's own enqueueWork uses.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * 受け取ったインテントをバックグラウンドのサービスへ渡すレシーバー
 */
public class PushBackgroundReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int flag = PushBackgroundService.defaultFlag;
        JobIntentService.enqueueWork(context, PushBackgroundService.class, 1002, intent);
    }
}
