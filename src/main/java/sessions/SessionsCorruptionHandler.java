package sessions;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import functions.OneArgFunction;

public final class SessionsCorruptionHandler implements OneArgFunction {

    @Override
    public final Object invoke(Object input) {
        // Input that is not a CorruptionException fails the cast with ClassCastException.
        return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) input);
    }
}
