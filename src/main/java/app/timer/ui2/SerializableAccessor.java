/*
 * Reads a Serializable Bundle entry under the given key without narrowing it to a more specific
 * class.
 */
package app.timer.ui2;

import android.os.Bundle;

import java.io.Serializable;

public final class SerializableAccessor {
    public static Serializable getSerializableValue(Bundle bundle, String key) {
        return bundle.getSerializable(key, Serializable.class);
    }
}
