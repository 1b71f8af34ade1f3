/*
 * Runs submitted tasks one at a time, in submission order, on one worker thread: execute queues a
 * wrapper whose finally block calls scheduleNext, which polls the next wrapper and hands it to the
 * pool.
 */
package jp.co.weltalin.android.customlog;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CarouselPagerLambda implements Executor {
    public static final CarouselPagerLambda instance = new CarouselPagerLambda();
    public final ExecutorService worker;
    public final LinkedList<Runnable> queue;
    public Runnable active;

    public CarouselPagerLambda() {
        this.worker = Executors.newFixedThreadPool(1);
        this.queue = new LinkedList<Runnable>();
    }

    public final synchronized void scheduleNext() {
        if ((this.active = this.queue.poll()) != null) {
            this.worker.execute(this.active);
        }
    }

    @Override
    public final synchronized void execute(final Runnable command) {
        this.queue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    CarouselPagerLambda.this.scheduleNext();
                }
            }
        });
        // active is null only when nothing is running or queued, so a new task starts the chain
        // itself; otherwise the running task's finally block picks it up.
        if (this.active == null) {
            this.scheduleNext();
        }
    }
}
