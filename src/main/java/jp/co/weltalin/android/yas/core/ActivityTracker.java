/*
 * Counts started activities to tell whether the app is in the foreground, and drives the flushing
 * of buffered logs. Each start increments the count and, while BeaconSender's sending flag is
 * false, schedules its flushRunnable and sets the flag. Each stop decrements the count and asks
 * the sender to schedule a flush. The counter is guarded by the tracker's own monitor, and sender
 * state is read from YASLogManager.state after getInstance().
 */
package jp.co.weltalin.android.yas.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.fido.e0_2;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts minus stops seen so far. It is read and written only under this object's lock.
     */
    public int startedCount;

    /**
     * True while at least one activity is between onStart and onStop. For example, one start and
     * no stop gives a count of 1, so the result is true.
     */
    public final boolean isInForeground() {
        synchronized (this) {
            return this.startedCount > 0;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            synchronized (this) {
                this.startedCount++;
            }
            // The returned instance is discarded; only the static state field is read afterwards.
            YASLogManager.getInstance();
            BeaconSender sender = YASLogManager.state;
            // Schedule the buffered-log send once, 5 seconds after the first start
            if (!sender.sending) {
                Runnable sendTask = sender.flushRunnable;
                sender.taskExecutor.schedule(sendTask, 5000L);
                // Setting the flag keeps later starts from scheduling the runnable again while it
                // stays true.
                sender.sending = true;
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            synchronized (this) {
                this.startedCount--;
            }
            YASLogManager.getInstance();
            try {
                YASLogManager.state.scheduleFlush();
            } catch (Throwable e) {
                e0_2.a("\u30d0\u30c3\u30d5\u30a1\u30ea\u30f3\u30b0\u3055\u308c\u305f\u30ed\u30b0\u306e\u9001\u4fe1\u51e6\u7406\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            }
        } catch (Throwable unused) {
        }
    }
}
