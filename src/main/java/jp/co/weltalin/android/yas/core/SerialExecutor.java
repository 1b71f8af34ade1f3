/*
 * Runs tasks given to execute one after another on a single scheduled thread. Each task is wrapped
 * so that finishing, even by throwing, polls the next one from the queue. current stays non-null
 * while a queued task is in flight. schedule bypasses that queue and hands the runnable straight
 * to the scheduler with a delay in milliseconds.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SerialExecutor implements Executor {
    public Runnable current;
    public final ArrayDeque queue = new ArrayDeque();
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public final synchronized void scheduleNext() {
        Runnable runnable = (Runnable) this.queue.poll();
        // current becomes null once the queue is empty, so the next execute call restarts the
        // chain.
        this.current = runnable;
        if (runnable != null) {
            this.scheduler.execute(runnable);
        }
    }

    @Override
    public final synchronized void execute(@NonNull final Runnable runnable) {
        this.queue.add(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    SerialExecutor.this.scheduleNext();
                }
            }
        });
        // A new chain starts only when nothing is running; otherwise the running task's wrapper
        // picks this task up when it finishes.
        if (this.current == null) {
            scheduleNext();
        }
    }

    public final synchronized void schedule(@NonNull Runnable runnable, long j) {
        this.scheduler.schedule(runnable, j, TimeUnit.MILLISECONDS);
    }
}
