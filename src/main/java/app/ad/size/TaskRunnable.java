/*
 * One Runnable class with two jobs, picked by the constructor used. Mode 0 (SessionState,
 * AtomicReference) reads a stored Bundle from settings and submits a BundleRequestTask carrying
 * that bundle and the reference to the EventStore. Mode 1 (SuccessDispatcher, PendingTask) passes
 * the task's result to the dispatcher's success callback while holding the dispatcher's lock.
 */
package app.ad.size;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.atomic.AtomicReference;

import tasks.PendingTask;
import tasks.SuccessCallback;
import tasks.SuccessDispatcher;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object source;
    public final Object target;

    public TaskRunnable(SessionState sessionState, AtomicReference ref) {
        this.mode = 0;
        this.source = sessionState;
        this.target = ref;
    }

    /**
     * Note the swap: here target is the dispatcher and source is the task, the reverse of the
     * roles in mode 0.
     */
    public TaskRunnable(SuccessDispatcher dispatcher, PendingTask task) {
        this.mode = 1;
        this.target = dispatcher;
        this.source = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SessionState sessionState = (SessionState) this.source;
                AppRuntime appRuntime = (AppRuntime) sessionState.a;
                AppSettings settings = appRuntime.settings;
                AppRuntime.checkSettings(settings);

                Bundle bundle = settings.bundlePref.get();
                EventStore eventStore = appRuntime.getEventStore();
                // Both checks run before createParams and submit, so a wrong thread or an unready
                // store fails before any request is queued.
                eventStore.checkThread();
                eventStore.checkReady();
                zzr params = eventStore.createParams(false);
                BundleRequestTask request = new BundleRequestTask(eventStore, (AtomicReference) this.target, params, bundle);
                eventStore.submit(request);
                return;
            default:
                // Holding the dispatcher's lock means the callback cannot change between the null
                // check and the call; getResult is read only when a callback is set.
                synchronized (((SuccessDispatcher) this.target).lock) {
                    PendingTask task = (PendingTask) this.source;
                    SuccessCallback callback = ((SuccessDispatcher) this.target).callback;
                    if (callback != null) {
                        callback.onSuccess(task.getResult());
                        return;
                    }
                    return;
                }
        }
    }
}
