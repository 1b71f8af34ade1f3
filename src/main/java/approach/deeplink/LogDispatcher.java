/*
 * Forwards link-opening requests to the DeferredLinkManager that RuntimeInitializer binds, holding
 * the shared lock.
 */
package approach.deeplink;

import android.content.Context;

import androidx.annotation.NonNull;

import deferred.DeferredLinkManager;

/**
 * リンクを開く処理をDeferredLinkManagerへ取り次ぐ
 */
public final class LogDispatcher {
    public static final Object lock = new Object();

    public static final LogDispatcher instance = new LogDispatcher();
    public Context context = null;
    public DeferredLinkManager worker = null;

    // 遅延起動
    public final void sendLog(@NonNull String unescapedUrl, @NonNull String referer, @NonNull Integer timer) {
        synchronized (lock) {
            // RuntimeInitializer.initialize must have set worker and context before the first
            // call.
            worker.openDeferredLink(unescapedUrl, context.getPackageName(), timer, referer);
        }
    }
}
