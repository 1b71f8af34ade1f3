package managers;

import com.google.android.gms.internal.fido.p1_2;

/**
 * Entry point through which views reach their activity's component.
 */
public final class ComponentManager2 {

    public interface ViewBuilderEntryPoint {
        p1_2 getViewBuilder();
    }
}
