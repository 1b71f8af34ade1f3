/*
 * Process-wide singleton that broadcasts notifications to registered listeners. Listeners are held
 * as weak keys, so one no longer referenced elsewhere can drop out without removal. Each notify
 * starts one new thread per registered listener, each running a NotificationDispatcher with that
 * entry, the passed listener, the enabled flag and the error code.
 */
package jp.co.weltalin.android.yjvoice;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import o.NotificationDispatcher;

/**
 * ローカル通知クラス
 *
 */
public final class LocalNotification {
    private static final LocalNotification INSTANCE = new LocalNotification();

    /**
     * Only the keys matter; every value is null. The synchronized wrapper guards single map
     * operations.
     */
    private Map<OnNotificationListener, Object> listeners = Collections
            .synchronizedMap(new WeakHashMap<OnNotificationListener, Object>());

    public static LocalNotification getInstance() {
        return INSTANCE;
    }

    private LocalNotification() { }

    /**
     * 通知を受信をするインタフェース
     */
    public interface OnNotificationListener {
        void OnNotification(boolean enabled, int error);
    }

    public final synchronized void addListener(OnNotificationListener listener) {
        listeners.put(listener, null);
    }

    public final synchronized void removeListener(OnNotificationListener listener) {
        listeners.remove(listener);
    }

    public final synchronized void notifyEnabled(OnNotificationListener listener) {
        // An enabled notification always carries error 0.
        dispatchNotification(listener, true, 0);
    }

    public final synchronized void notifyWithCode(OnNotificationListener listener, int error) {
        // An error notification always carries enabled false.
        dispatchNotification(listener, false, error);
    }

    private void dispatchNotification(OnNotificationListener listener, boolean enabled, int error) {
        for (OnNotificationListener entry : listeners.keySet()) {
            // A new thread per listener, so listeners run concurrently and out of order with the
            // caller.
            Thread t = new Thread(new NotificationDispatcher(this, entry, listener, enabled, error));
            t.start();
        }
    }
}
