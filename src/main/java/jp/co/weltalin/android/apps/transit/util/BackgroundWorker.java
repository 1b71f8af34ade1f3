/*
 * Runs a two-step task: shouldRun on one shared background thread, then execute on the main
 * thread, but only when shouldRun returned true. The worker thread is started once, when the class
 * is first used, and tasks posted to it run one at a time in the order they were posted.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundWorker {
    public static final Handler workerHandler;

    public static final Handler mainHandler;

    static {
        HandlerThread workerThread = new HandlerThread("BackgroundWorkerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns at once; shouldRun is called later on the worker thread, and execute is queued only
     * after it returns true.
     */
    public static void runInBackground(final BackgroundTask task) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task.shouldRun()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.execute();
                        }
                    });
                }
            }
        });
    }

    public interface BackgroundTask {
        boolean shouldRun();

        void execute();
    }
}
