/*
 * Forwards process-wide resume and pause lifecycle events to one listener. The listener is fixed
 * by the first start call, which registers the single instance as an observer; later calls log a
 * warning and change nothing.
 */
package jp.co.weltalin.android.mobileinsight.util;

import androidx.lifecycle.Lifecycle;

import o.ForegroundTracker;
import o.DebugLog;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import o.ProcessLifecycle;

public class ActivityLifecycleManager implements LifecycleObserver {
    private static ActivityLifecycleManager instance = null;
    private LifecycleListener listener = null;

    public interface LifecycleListener {
        void onResumed();
        void onPaused();
    }

    private ActivityLifecycleManager(ForegroundTracker listener) {
        this.listener = listener;
    }

    /**
     * Synchronized so concurrent first calls cannot create and register two observers.
     */
    public synchronized static void start(ForegroundTracker listener){
        if(instance != null) {
            DebugLog.warn("ActivityLifecycleManager has already been started.");
            return;
        }
        instance = new ActivityLifecycleManager(listener);
        // Observes the process lifecycle, not a single activity, so resume and pause reflect the
        // app as a whole.
        ProcessLifecycle.get().getLifecycle().addObserver(instance);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // listener is set in the only constructor, so it is the one passed to start.
        listener.onResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        listener.onPaused();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {}
}
