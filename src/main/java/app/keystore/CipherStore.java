package app.keystore;

import jp.co.weltalin.android.apps.transit.TransitApplication;

/**
 * Byte-array cipher. Every implementation returns null for null input.
 */
public interface CipherStore {

    byte[] encrypt(byte[] bArr);

    byte[] decrypt(byte[] bArr);

    /**
     * Returns whether a key is usable. The Keystore-backed store marks itself initialized even
     * when this returns false.
     */
    boolean init(TransitApplication transitApplication);

    boolean isInitialized();
}
