/*
 * Binds LogDispatcher's singleton to a DeferredLinkManager that uses one shared cached thread
 * pool. Later calls build a manager but leave the first binding in place.
 */
package approach.deeplink;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import deferred.DeferredLinkManager;

public final class RuntimeInitializer {
    public static final ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
    }

    public static void initialize(@NonNull Context context) {
        DeferredLinkManager deferredLinkManager = new DeferredLinkManager();
        deferredLinkManager.context = context;
        deferredLinkManager.executor = executor;

        LogDispatcher dispatcher = LogDispatcher.instance;
        // すでにContextをもっていれば終了
        synchronized (LogDispatcher.lock) {
            // Checked under LogDispatcher.lock, so concurrent calls cannot both bind.
            if (dispatcher.context == null) {
                dispatcher.context = context.getApplicationContext();
                dispatcher.worker = deferredLinkManager;
            }
        }
    }
}
