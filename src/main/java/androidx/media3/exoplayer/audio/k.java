package androidx.media3.exoplayer.audio;

import jp.co.weltalin.android.apps.transit.fcm.ConvertChainCallback;
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase;

/**
 * The topics fetch that PushRegistrationBase.fetchTopics starts on its own thread (kind 1): once
 * the previous push request has ended, the registration is set up, its ids converted, and the
 * status task reports the subscribed topics to the listener (c).
 */
public final class k implements Runnable {

    public final int a;

    public final Object b;

    public final Object c;

    public k(int kind, Object registration, Object listener) {
        this.a = kind;
        this.b = registration;
        this.c = listener;
    }

    @Override
    public final void run() {
        PushRegistrationBase registration = (PushRegistrationBase) b;
        PushRegistrationBase.TopicsListener listener = (PushRegistrationBase.TopicsListener) c;
        synchronized (PushRegistrationBase.registrationLock) {
            PushRegistrationBase.awaitAndResetLatch();
            registration.register();
            registration.convertRegistrationId(true,
                    new ConvertChainCallback(registration, new PushRegistrationBase.RegistrationCallback(registration, listener)));
        }
    }
}
