/*
 * Runnable whose int selector, a, chooses one of two jobs. Kind 0 refuses to run. Any other kind
 * waits up to three seconds on a Future, reports failures to a result action on the main thread,
 * and then posts a follow-up task for the executor.
 */
package androidx.webkit.internal;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

import app.ui.handlers.ResultDeliveryAction;

import ads.feedback.TaskRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class i implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The selector is the third argument but is stored first. Fields b, c and d take the other
     * arguments in order and are cast per kind in run, so a mismatched type fails with a
     * ClassCastException.
     */
    public i(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                WebViewRenderProcessImpl webViewRenderProcess = (WebViewRenderProcessImpl) this.d;
                // A render-process callback; the served library posts its own from private code and
                // never hands this one out.
                throw new UnsupportedOperationException();
            default:
                Future future = (Future) this.b;
                final ResultDeliveryAction resultDeliveryAction = (ResultDeliveryAction) this.c;
                final ExecutorService executorService = (ExecutorService) this.d;
                try {
                    // Blocks the calling thread for up to three seconds and discards the result,
                    // so a timely result ends the job without any callback.
                    future.get(3L, TimeUnit.SECONDS);
                    return;
                } catch (Exception e) {
                    future.cancel(true);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            resultDeliveryAction.invoke(e);
                        }
                    });
                    return;
                } finally {
                    // Runs after both the success return and the catch path, so the executor task
                    // is posted once per run whichever way the wait ends.
                    new Handler(Looper.getMainLooper()).post(new TaskRunner(executorService, 1));
                }
        }
    }
}
