/*
 * Firebase ComponentFactory whose create passes the given container to FirebaseSessionsRegistrar.a
 * and returns that result unchanged.
 */
package sessions;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.a(componentContainer);
    }
}
