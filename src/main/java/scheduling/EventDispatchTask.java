/*
 * Runnable that tries to upload one event on the given attempt. It first runs the store's
 * pendingCount inside the synchronizer and ignores the result. It then checks for an active,
 * connected network. If connected, the event is uploaded. Otherwise, a RetryTask inside the
 * synchronizer schedules attempt plus one. If the synchronizer throws SynchronizationException,
 * the retry is scheduled directly with the dispatcher.
 */
package scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import events.Event;

import synchronization.Synchronizer;

public final class EventDispatchTask implements Runnable {
    public final int attempt;
    public final Event event;
    public final Runnable onComplete;
    public final Scheduler uploader;

    public EventDispatchTask(Scheduler uploader, Event event, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.event = event;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        Event event = this.event;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        Scheduler uploader = this.uploader;
        Synchronizer synchronizer = uploader.synchronizer;

        try {
            synchronizer.runCriticalSection(uploader.eventStore::pendingCount);
            Context context = uploader.context;
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no network, which counts as offline.
            if (networkInfo != null && networkInfo.isConnected()) {
                uploader.upload(event, attempt);
            } else {
                RetryTask retryTask = new RetryTask(uploader, event, attempt);
                synchronizer.runCriticalSection(retryTask);
            }
        } catch (SynchronizationException se) {
            Dispatcher dispatcher = uploader.dispatcher;
            int retry = attempt + 1;
            dispatcher.scheduleRetry(event, retry);
        } finally {
            // onComplete runs in every case, including when upload throws something other than
            // SynchronizationException.
            onComplete.run();
        }
    }
}
