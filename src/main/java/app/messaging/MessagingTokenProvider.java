/*
 * Implements Firebase's Provider interface by returning, on each get() call, the result of the
 * static FirebaseMessaging.d().
 */
package app.messaging;

import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTokenProvider implements Provider {
    @Override
    public Object get() {
        return FirebaseMessaging.d();
    }
}
