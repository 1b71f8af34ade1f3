/*
 * Runs push-related background work for two intent actions. On app update, it subscribes to the
 * "infoBlog" topic when there is no "push_setting" preference and notifications are permitted. On
 * notification deletion, it logs a "push_delete" event. onHandleWork only queues each intent and
 * posts actionRunnable to a private HandlerThread, so the actions run one at a time on that thread
 * rather than on the JobIntentService worker. pendingActions tracks actions in progress, and the
 * service stops itself when the list is empty after an action ends.
 */
package jp.co.weltalin.android.apps.transit.fcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.co.weltalin.android.apps.transit.util.PushRegistrationCallback;
import app.ads.measurement.ScreenLogger;
import push.OtherAuthPushRegistration;
import push.PermissionChecker2;
import rx.subscriptions.CompositeSubscription;

/**
 * バックグラウンドでの処理を管理するサービス
 */
public class PushBackgroundService extends JobIntentService {

    public static final int defaultFlag = 0;

    /** アプリアップデート時ACTION */
    private static final String ACTION_ON_APP_UPDATE = "jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService.ACTION_ON_APP_UPDATE";

    /** プッシュ通知削除時ACTION */
    private static final String ACTION_ON_DELETE_NOTIFY = "jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService.ACTION_ON_DELETE_NOTIFY";

    /** 実行したアクションを管理用 */
    public final ArrayList<String> pendingActions = new ArrayList<>();

    /** 受け取ったIntentをキューイングする */
    public final ConcurrentLinkedQueue intentQueue = new ConcurrentLinkedQueue();

    /**
     * Set in onCreate; volatile so that threads calling onHandleWork and onStopCurrentWork see the
     * value written there.
     */
    public volatile Handler handler;

    public volatile Looper looper;

    /**
     * Created on the first app-update topic request and reused after that; it stays null until
     * then, and onStopCurrentWork unsubscribes it.
     */
    public CompositeSubscription pushHelper;

    /**
     * 受け取ったインテントを処理する
     */
    public final Runnable actionRunnable = new Runnable() {
        @Override
        public final void run() {
            // poll returns null once the queue has been emptied, for example by onStopCurrentWork,
            // and this run then does nothing.
            Intent intent = (Intent) intentQueue.poll();
            if (intent == null) {
                return;
            }
            // Any other action, null included, falls through both branches and leaves
            // pendingActions untouched.
            String action = intent.getAction();
            if (ACTION_ON_APP_UPDATE.equals(action)) {
                // *** アプリアップデート時 ***
                if (!pendingActions.contains(ACTION_ON_APP_UPDATE)) {
                    pendingActions.add(ACTION_ON_APP_UPDATE);
                    // An existing "push_setting" key in the private "push_info" preferences sends
                    // control to the else branch, which ends the action without any request.
                    SharedPreferences preferences = getSharedPreferences("push_info", Context.MODE_PRIVATE);
                    if (!preferences.contains("push_setting")) {
                        // 通知が許可されていない場合は終了
                        if (!PermissionChecker2.hasPermission(PushBackgroundService.this, false)) {
                            // The action is removed before the empty check, so the service stops
                            // only when no other action is still listed.
                            pendingActions.remove(ACTION_ON_APP_UPDATE);
                            if (pendingActions.isEmpty()) {
                                stopSelf();
                            }
                            return;
                        }

                        if (pushHelper == null) {
                            pushHelper = new CompositeSubscription();
                        }
                        OtherAuthPushRegistration handler = new OtherAuthPushRegistration(0);
                        // The single topic "infoBlog" is sent with true, and pushHelper and the
                        // service go to PushRegistrationCallback. ACTION_ON_APP_UPDATE is not
                        // removed from pendingActions on this path, so stopSelf is not called
                        // here.
                        handler.updateTopics(new ArrayList(Collections.singletonList("infoBlog")), true, new PushRegistrationCallback(pushHelper, PushBackgroundService.this, true, null));
                    } else {
                        pendingActions.remove(ACTION_ON_APP_UPDATE);
                        if (pendingActions.isEmpty()) {
                            stopSelf();
                        }
                    }
                }
            } else if (ACTION_ON_DELETE_NOTIFY.equals(action)) {
                // *** 通知削除時 ***
                boolean isMelribexPush = intent.getBooleanExtra("key_melribex_flag", false);
                // The delete action is added and removed within the same run, so stopSelf follows
                // only if no app-update action is still listed.
                pendingActions.add(ACTION_ON_DELETE_NOTIFY);
                // getStringExtra gives null when the extra is absent, and scenarioId is passed on
                // as is.
                String scenarioId = intent.getStringExtra("key_scenario_id");
                // The "key_melribex_flag" extra, which is false when absent, picks the last
                // logging argument: "yid" when it is true and "transitid" otherwise.
                if (isMelribexPush) {
                    ScreenLogger.logPushPf(PushBackgroundService.this, scenarioId, "push_delete", "yid");
                } else {
                    ScreenLogger.logPushPf(PushBackgroundService.this, scenarioId, "push_delete", "transitid");
                }
                pendingActions.remove(ACTION_ON_DELETE_NOTIFY);
                if (pendingActions.isEmpty()) {
                    stopSelf();
                }
            }
        }
    };

    /** Queues the intent for this service, under the job id that PushBackgroundReceiver uses. */
    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, PushBackgroundService.class, 1002, intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The thread runs at background priority and is named after the class's simple name.
        HandlerThread thread = new HandlerThread(this.getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // getLooper blocks until the started thread has prepared its looper, so the handler can be
        // built right after start.
        looper = thread.getLooper();
        handler = new Handler(looper);
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // Each queued intent gets exactly one post, so every run of actionRunnable finds its own
        // intent. onHandleWork returns right after posting, and the work itself runs later on the
        // handler thread.
        intentQueue.add(intent);
        handler.post(actionRunnable);
    }

    @Override
    public final boolean onStopCurrentWork() {
        // Pending intents are dropped first, so a runnable that is already posted finds an empty
        // queue.
        intentQueue.clear();
        if (looper != null) {
            // quit discards messages that have not been handled yet, unlike the quitSafely in
            // onDestroy.
            looper.quit();
        }
        if (pushHelper != null) {
            pushHelper.unsubscribe();
        }
        // The superclass's answer decides whether the stopped work is rescheduled.
        return super.onStopCurrentWork();
    }

    @Override
    public void onDestroy() {
        // Lets runnables already posted finish, then ends the handler thread.
        if (looper != null) {
            looper.quitSafely();
        }
        super.onDestroy();
    }
}
