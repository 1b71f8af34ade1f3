package contexts;

import android.content.Context;

/**
 * Holds the application context that the app component hands to what it builds.
 */
public final class ApplicationContextModule {
    public final Context applicationContext;

    public ApplicationContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
