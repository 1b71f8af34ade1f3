/*
 * Immutable pair of two non-null strings, a key and its value.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.NonNull;

public final class KeyValuePair {
    @NonNull public final String key;
    @NonNull public final String value;

    public KeyValuePair(@NonNull final String key, @NonNull final String value) {
        this.key = key;
        this.value = value;
    }
}
