/*
 * Background service that refreshes stored timetables. onCreate starts a background HandlerThread,
 * and each start command queues its intent and posts the shared UpdateRunnable to that thread, so
 * updates run one at a time off the main thread. Bound clients receive LocalBinder, reach the
 * service through it, and can set the listener and the mode flags before work runs. The runnable
 * reports back through notifyFailureAndStop or the listener, and then the service stops itself.
 * fetchTimetableBundle performs one blocking API request and returns null on failure, or an empty
 * Bundle for the timetable-error code.
 */
package jp.co.weltalin.android.apps.transit.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import retrofit2.Call;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData;
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;
import jp.co.weltalin.android.apps.transit.util.PendingIntentFlags;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public class TimetableAutoupdateService extends Service {

    public StationRepository stationStore;
    public Intent settingsIntent;

    public UpdateListener callback;
    /**
     * Written in onCreate on the main thread and read from other threads, hence volatile.
     */
    public volatile Looper looper;
    public volatile Handler handler;
    /**
     * Filled on the main thread and drained on the handler thread, so a concurrent queue is used;
     * each queued intent pairs with one post of updateTask.
     */
    public final ConcurrentLinkedQueue<Intent> pendingIntents;
    public final LocalBinder binder;
    /**
     * When true, the worker waits up to 2 s after requests so that API calls are spaced out.
     */
    public boolean waitBetweenRequests;
    /** すべての時刻情報を取得対象にする. */
    public boolean useAllDriveKinds;

    /** エラー時に通知を出す. */
    public boolean notifyOnError;

    /**
     * One runnable instance is posted for every start; each run consumes one queued intent.
     */
    public final UpdateRunnable updateTask;

    public TimetableAutoupdateService() {
        super();
        stationStore = null;
        settingsIntent = null;

        pendingIntents = new ConcurrentLinkedQueue<>();
        binder = new LocalBinder();

        waitBetweenRequests = true;
        useAllDriveKinds = false;
        notifyOnError = true;

        updateTask = new UpdateRunnable(this);
    }

    /**
     * このサービスにバインドした側に渡すBinderクラス.
     *
     */
    public final class LocalBinder extends Binder {
        /** The bound service, whose callback the binder sets. */
        public TimetableAutoupdateService getService() {
            return TimetableAutoupdateService.this;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // スレッドポリシーの制限をすべて解除する
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        stationStore = new StationRepository(this);

        settingsIntent = new Intent(this, SettingTimetableActivity.class);
        settingsIntent.setAction(Intent.ACTION_VIEW);

        // Background priority keeps the update work from competing with the UI; the handler bound
        // to this looper runs posts serially.
        final HandlerThread t = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        t.start();
        looper = t.getLooper();
        handler = new Handler(looper);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 重複スタートされた場合でも受け取れるようにする
        final Intent actualIntent = intent == null? new Intent() : intent;
        // Adding before posting guarantees the run finds this intent in the queue.
        pendingIntents.add(actualIntent);
        handler.post(updateTask);
        // START_STICKY lets the system restart the service after it is killed, delivering a null
        // intent that the line above replaces.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        // Clearing the queue makes any run still posted return immediately; quit drops unhandled
        // messages and lets the thread end.
        pendingIntents.clear();
        if (looper != null) {
            looper.quit();
        }
        super.onDestroy();
    }

    /**
     * Called from the worker thread: informs the listener, optionally posts a notification that
     * opens timetable settings, then stops the service.
     */
    public final void notifyFailureAndStop() {
        if (callback != null) {
            callback.onFailure();
        }
        if (notifyOnError) {
            String contentTitle = getString(R.string.countdown_title);
            String contentText = getString(R.string.err_msg_cant_autoupdate);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                final PendingIntent contentintent = PendingIntent.getActivity(this,
                        2, settingsIntent,
                        PendingIntentFlags.addMutableFlag(0));
                // 通知欄メッセージ
                final Notification notification = new NotificationCompat.Builder(this, "timer_update")
                        .setSmallIcon(R.drawable.icn_ntf_updated)
                        .setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setTicker(contentText)
                        .setContentIntent(contentintent)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                        .build();
                // A fixed notification id means a later failure replaces the earlier notice
                // instead of adding another.
                notificationManager.notify(2, notification);
            }
        }
        stopSelf();
    }

    /**
     * synchronized is required because Object.wait must hold this object's monitor; the wait ends
     * after 2000 ms, on notify, or on interruption, which is ignored.
     */
    public final synchronized void pauseBetweenRequests() {
        try {
            this.wait(2000L);
        } catch (InterruptedException ie) {
            /* finish waiting */
        }
    }

    /**
     * 更新処理終了後の挙動を定義するコールバック.
     */
    public interface UpdateListener {
        /**
         * 更新に成功したときのコールバック.
         */
        void onSuccess();

        /**
         * 更新に失敗したときのコールバック.
         */
        void onFailure();
    }

    /**
     * fetch one time table bundle with given param.
     * @param departureStation departureStation
     * @param driveDayKind driveDayKind
     * @return bundle
     */
    @Nullable
    public static android.os.Bundle fetchTimetableBundle(
            @NonNull StationData departureStation, int driveDayKind) {
        final HashMap<String, String> query = new HashMap<>();
        query.put("stationCode", departureStation.getStationId());
        query.put("directionCode", departureStation.getDirid());
        query.put("driveDayKind", String.valueOf(driveDayKind));
        // execute is synchronous, so this method must not run on the main thread; the service
        // calls it only from the handler thread.
        final Call<TimetableStationData> model = new TimetableStation().request(query);
        new TimetableStation();
        try {
            // Any exception here, including a missing body, goes to the catch below.
            TimetableStationData result = model.execute().body();
            return TimetableStation.toTimetableBundle(result);
        } catch (Exception apiException) {
            // 時刻表エラーのコードが返った場合はnullではなく空のバンドルを返す。
            if (apiException.getCause() instanceof ApiFailException &&
                    ResourceTimeUtils.getStringRes(R.string.timetable_error).equals(
                            String.valueOf(
                                    ((ApiFailException)apiException.getCause()).getCode()))) {
                return new Bundle();
            }
        }
        return null;
    }
}
