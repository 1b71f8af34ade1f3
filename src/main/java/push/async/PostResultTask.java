/*
 * Runs doInBackground off the main thread and hands its result, or the captured exception, to the
 * registration code on the main looper through callback.
 */
package push.async;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.analytics.d1_2;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase;
import jp.co.weltalin.pushpf.util.PushException;

public abstract class PostResultTask<Params, Result> {

    public PushException exception = null;

    /**
     * Must be set before the result arrives, since when it is null the result is dropped without
     * notice; its fields a and b are read as a PushRegistrationBase and its TopicsListener.
     */
    public d1_2 callback;

    public abstract Result doInBackground(Params... params);

    /**
     * Runs doInBackground on a new single-thread executor, then delivers its result; an exception
     * from it is kept as a PushException with its message only.
     */
    @SafeVarargs
    public final void execute2(final Params... params) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // result stays null when doInBackground throws, and deliverResult runs in both cases.
            Result result = null;
            try {
                result = doInBackground(params);
            } catch (Exception e) {
                this.exception = new PushException(e.getMessage());
            }
            deliverResult(result);
        });
        executor.shutdown();
    }

    public final void deliverResult(final Result result) {
        if (this.exception != null) {
            Logger2.verbose("a", "In PostExecute Exception exist.");
        }
        if (this.callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    d1_2 callback = PostResultTask.this.callback;
                    PushException exception = PostResultTask.this.exception;
                    // The result is read as a Map, so Result must be a Map for a successful run.
                    Map map = (Map) result;
                    PushRegistrationBase registration = (PushRegistrationBase) callback.a;
                    PushRegistrationBase.TopicsListener resultCallback = (PushRegistrationBase.TopicsListener) callback.b;
                    // The latch is released before either outcome is reported; success hands the
                    // map to onTopicsResult, and failure goes through dispatchFailure with the
                    // exception.
                    if (exception == null) {
                        PushRegistrationBase.releaseLatch(registration);
                        resultCallback.onTopicsResult(map);
                    } else {
                        PushRegistrationBase.releaseLatch(registration);
                        PushRegistrationBase.dispatchFailure(registration, resultCallback, exception);
                    }
                }
            });
        }
    }
}
