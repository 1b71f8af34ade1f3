/*
 * Contract for the byte-array ciphers: call init with the application before encrypt and decrypt,
 * and isInitialized reports whether init ran.
 */
package app.keystore;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.common.security.YSecureException;

public interface CipherStore {

    byte[] encrypt(byte[] bArr) throws YSecureException;

    byte[] decrypt(byte[] bArr) throws YSecureException;

    boolean init(TransitApplication transitApplication);

    boolean isInitialized();
}
