package o8;

import android.content.Context;

import java.util.Set;

import app.util.callback.ValueProvider;
import contexts.ContextHelper.ContextEntryPoint;

/**
 * Reads from the app component whether a fragment's getContext may return null once the fragment is
 * removed (the first flag of its set, false when the set is empty).
 */
public final class ContextHelper {

    public static boolean isReady(Context context) {
        Object component = ((ValueProvider<?>) context.getApplicationContext()).get();
        Set<Object> flags = ((ContextEntryPoint) component).modules();
        return !flags.isEmpty() && (Boolean) flags.iterator().next();
    }
}
