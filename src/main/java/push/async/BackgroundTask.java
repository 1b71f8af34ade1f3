/*
 * Runs doInBackground on a fresh single-thread executor and then posts a call to the error
 * callback on the main looper.
 */
package push.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.weltalin.pushpf.util.PushException;

public abstract class BackgroundTask<Params, Result> {

    public final ErrorCallback errorCallback;

    public PushException error = null;

    public BackgroundTask(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public abstract void doInBackground(Object... params);

    public final void execute2(final Params... params) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    // Any exception is kept as a PushException carrying only its message, and
                    // postResult runs in both paths.
                    BackgroundTask.this.doInBackground(params);
                    BackgroundTask.this.postResult();
                } catch (Exception e) {
                    BackgroundTask.this.error = new PushException(e.getMessage());
                    BackgroundTask.this.postResult();
                }
            }
        });
        // shutdown lets the submitted task finish and then ends the thread, so each call uses its
        // own thread.
        executor.shutdown();
    }

    public final void postResult() {
        if (this.error != null) {
            Logger2.verbose("c", "In PostExecute Exception exist.");
        }
        // The callback always runs on the main thread and receives error, which is null after a
        // clean run.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCallback != null) {
                errorCallback.onError(error);
            }
        });
    }
}
