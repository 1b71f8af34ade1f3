/*
 * Routes ad player events, given as integer codes, to one AdViewListener held in a public field.
 * dispatch compares the calling thread with the context's main looper thread. From any other
 * thread it posts the work through ServiceProvider.runOnMainThread; otherwise it calls handleEvent
 * directly, which turns each code into one listener callback. handleEvent reads the listener field
 * again when it runs, so clearing the field between posting and running drops the event.
 */
package app.ads3;

import android.content.Context;
import android.text.TextUtils;

import app.provider.ServiceProvider;

import com.google.android.gms.internal.ads.d43;

import ads.player.AdViewListener;

public final class AdEventDispatcher {
    /**
     * Set by the owner; while it is null, both dispatch and handleEvent return without doing
     * anything.
     */
    public AdViewListener listener;

    public final void dispatch(
            Context context, final int eventType, final String message, final boolean flag, final d43 result) {
        if (this.listener == null) {
            return;
        }
        // A background caller gets a posted Runnable, and dispatch returns before the event
        // reaches the listener, so callbacks are not synchronous with the caller in that case.
        if (!Thread.currentThread().equals(context.getMainLooper().getThread())) {
            ServiceProvider.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    boolean flagCopy = flag;
                    d43 resultCopy = result;
                    AdEventDispatcher.this.handleEvent(eventType, message, flagCopy, resultCopy);
                }
            });
        } else {
            handleEvent(eventType, message, flag, result);
        }
    }

    public final void handleEvent(final int eventType, final String message, final boolean muted, final d43 result) {
        AdViewListener listener = this.listener;
        if (listener == null) {
            return;
        }
        // Codes not listed here fall to default and are ignored: 12, anything below 1 and anything
        // above 14. Code 8 is dropped when result is null, and code 11 when message is null or
        // empty.
        switch (eventType) {
            case 1:
                listener.onLoaded();
                return;
            case 2:
                listener.onStarted();
                return;
            case 3:
                listener.onPaused();
                return;
            case 4:
                listener.onResumed();
                return;
            case 5:
                listener.onStopped();
                return;
            case 6:
                listener.onBuffering();
                return;
            case 7:
                listener.onCompleted();
                return;
            case 8:
                if (result == null) {
                    return;
                }
                listener.onError(result);
                return;
            case 9:
                listener.onClicked();
                return;
            case 10:
                listener.onSkipped();
                return;
            case 11:
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                listener.onMessage(message);
                return;
            case 13:
                // The muted argument is read only for this code.
                listener.onMuteChanged(muted);
                return;
            case 14:
                listener.onClosed();
                return;
            default:
        }
    }
}
