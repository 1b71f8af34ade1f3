/*
 * Reads a Bundle entry under the given key as a Boolean through the typed getSerializable lookup.
 */
package app.timer.ui2;

import android.os.Bundle;

import java.io.Serializable;

public final class BooleanAccessor {
    public static Serializable getValue(Bundle bundle, String key) {
        return bundle.getSerializable(key, Boolean.class);
    }
}
