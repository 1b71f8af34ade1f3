package sessions;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 that casts its input to a DataStore CorruptionException and returns
 * MainModule.Companion.c applied to it. Any other input type throws ClassCastException.
 */
public final class SessionsCorruptionHandler implements Function1 {

    @Override
    public final Object invoke(Object input) {
        return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) input);
    }
}
