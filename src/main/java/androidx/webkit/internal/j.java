/*
 * Runnable that dispatches on its int selector, a. Kind 0 forwards the client, view and render
 * process to WebViewRenderProcessClientAdapter.a, and any other kind passes database, id string
 * and manager to CancelWorkRunnable.b.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

public final class j implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The selector is the third argument. Fields b, c and d keep the others in order and are cast
     * only inside run.
     */
    public j(Object obj, Object obj2, int i, Object obj3) {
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
                WebViewRenderProcessClientAdapter.a((WebViewRenderProcessClient) this.b, (WebView) this.c, webViewRenderProcess);
                return;
            default:
                CancelWorkRunnable.b((WorkDatabase) this.b, (String) this.c, (WorkManagerImpl) this.d);
                return;
        }
    }
}
