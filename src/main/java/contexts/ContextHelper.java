package contexts;

import java.util.Set;

/**
 * Application-scope entry point for the fragment context settings.
 */
public final class ContextHelper {

    public interface ContextEntryPoint {
        Set<Object> modules();
    }
}
