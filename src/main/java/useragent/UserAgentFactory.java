/*
 * Firebase component factory whose create passes the component container to
 * DefaultUserAgentPublisher.a and returns that result unchanged.
 */
package useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class UserAgentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return DefaultUserAgentPublisher.a(componentContainer);
    }
}
