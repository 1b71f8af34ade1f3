/*
 * Runs named tasks on a dedicated background thread for each name, either once after a delay or
 * repeatedly. Scheduling a name first cancels whatever ran under it, so each name has at most one
 * thread and one handler, kept in the two maps until cancelTask quits the thread. All entry points
 * synchronize on the class, while the tasks themselves run on their own thread, outside that lock.
 */
package app.url;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public final class ScheduledRunner {
    public static final HashMap threads = new HashMap();
    public static final HashMap handlers = new HashMap();

    public interface Task {
        void run();
    }

    public static synchronized boolean isScheduled(String name) {
        // Stays true after a one-shot task has run, since its thread is removed only by
        // cancelTask.
        return threads.get(name) != null;
    }

    public static synchronized void schedule(String name, final Task task, final int i) {
        startTask(name, false, task, i);
    }

    public static synchronized void scheduleRepeating(String name, final Task task, final int i) {
        startTask(name, true, task, i);
    }

    public static synchronized boolean startTask(String name, final boolean repeating, final Task task, final int i) {
        cancelTask(name);
        final HandlerThread handlerThread = new HandlerThread(name);
        if (!handlerThread.isAlive()) {
            try {
                handlerThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        // getLooper waits for the new thread to prepare its looper and gives null if the thread
        // has already died.
        Looper looper = handlerThread.getLooper();
        if (looper == null) {
            return false;
        }
        final Handler handler = new Handler(looper);
        threads.put(name, handlerThread);
        handlers.put(name, handler);
        if (repeating) {
            // The first run happens at once, and each run re-posts itself i ms after it finishes,
            // so the period does not include the time the task takes.
            return handler.post(new Runnable() {
                @Override
                public final void run() {
                    Task current = task;
                    if (current == null) {
                        return;
                    }
                    current.run();
                    handler.postDelayed(this, (long) i);
                }
            });
        }
        return handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Task current = task;
                if (current != null) {
                    current.run();
                }
            }
        }, (long) i);
    }

    public static synchronized void cancelTask(String name) {
        Handler handler = (Handler) handlers.get(name);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handlers.remove(name);
        }
        HashMap hashMap = threads;
        HandlerThread handlerThread2 = (HandlerThread) hashMap.get(name);
        if (handlerThread2 != null) {
            handlerThread2.quit();
            hashMap.remove(name);
        }
    }
}
