/*
 * Stand-in for the Open Measurement SDK's activation (not served by any registry). Measurement is
 * an ad service and is not rebuilt here: activating only marks the SDK active for its callers.
 */
package omidcore;

import android.content.Context;

public final class CylaLixActivator {

    public static final State state = new State();

    private CylaLixActivator() {
    }

    public static void activate(Context context) {
        state.isActive = true;
    }

    public static final class State {
        public boolean isActive;
    }
}
