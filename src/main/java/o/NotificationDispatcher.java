package o;

import jp.co.weltalin.android.yjvoice.LocalNotification;

/**
 * Delivers one LocalNotification to one registered listener (on the thread LocalNotification starts for it).
 * The listener that sent the notification does not hear its own.
 */
public final class NotificationDispatcher implements Runnable {
    private final LocalNotification owner;
    private final LocalNotification.OnNotificationListener receiver;
    private final LocalNotification.OnNotificationListener sender;
    private final boolean enabled;
    private final int error;

    public NotificationDispatcher(LocalNotification owner, LocalNotification.OnNotificationListener receiver,
            LocalNotification.OnNotificationListener sender, boolean enabled, int error) {
        this.owner = owner;
        this.receiver = receiver;
        this.sender = sender;
        this.enabled = enabled;
        this.error = error;
    }

    @Override
    public void run() {
        if (receiver != sender) {
            receiver.OnNotification(enabled, error);
        }
    }
}
