/*
 * Wraps a byte array with equality, hash and string form based on its contents, so two instances
 * with equal bytes are equal and hash alike.
 */
package app.storage.provider;

import java.util.Arrays;

public final class SharedDataValue {
    public final byte[] value;

    public SharedDataValue(byte[] value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedDataValue)) {
            return false;
        }
        SharedDataValue sharedDataValue = (SharedDataValue) obj;
        sharedDataValue.getClass();
        if (!Arrays.equals(this.value, sharedDataValue.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant offset on the content hash; a null array hashes to 0, giving the offset
        // alone.
        return Arrays.hashCode(this.value) + 136954126;
    }

    @Override
    public String toString() {
        return "SharedData(key=acookielibrary-acookie-value, value=" + Arrays.toString(this.value) + ")";
    }
}
