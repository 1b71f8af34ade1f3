/*
 * Encrypts and decrypts byte arrays with an RSA key pair kept in the Android key store under one
 * fixed alias, using RSA/ECB/PKCS1Padding in both directions. init must run first: it loads the
 * store, asks the subclass to generate the pair when the alias is missing, and then reloads so the
 * new entry is visible. Both cipher methods throw if init has not run, and they return null for
 * null input. Key-related failures delete the entry through handleError, so a later init creates a
 * fresh pair.
 */
package app.keystore;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.common.security.YSecureException;

public abstract class BaseKeyStore implements CipherStore {
    /**
     * Null until loadKeyStore succeeds; KeyStoreFactory.releaseStore sets it back to null.
     */
    public KeyStore keyStore;
    /**
     * Set by init even when key setup failed, so it only records that init ran; the cipher methods
     * check it before doing anything else.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public final byte[] encrypt(byte[] bArr) {
        try {
            // Using the store before init throws rather than returning null, which is reserved for
            // null input.
            if (!this.initialized.get()) {
                throw new YSecureException("YSecure is not initialized");
            } else if (bArr == null) {
                return null;
            } else {
                try {
                    KeyStore keyStore2 = this.keyStore;
                    // Only the public key is needed to encrypt, and it is read from the
                    // certificate stored with the pair.
                    Certificate certificate = keyStore2.getCertificate("yahoojapan");
                    if (certificate != null) {
                        PublicKey publicKey = certificate.getPublicKey();
                        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        // Mode 1 is Cipher.ENCRYPT_MODE.
                        instance.init(1, publicKey);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, instance);
                        cipherOutputStream.write(bArr);
                        cipherOutputStream.flush();
                        // Closing the stream finishes the cipher, so the output array is complete
                        // only after close.
                        cipherOutputStream.close();
                        return byteArrayOutputStream.toByteArray();
                    }
                    throw new YSecureException("Certificate is not found");
                } catch (InvalidKeyException e) {
                    handleError(e, true);
                    throw null;
                } catch (KeyStoreException e2) {
                    handleError(e2, true);
                    throw null;
                } catch (Exception e3) {
                    handleError(e3, false);
                    throw null;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final byte[] decrypt(byte[] bArr) {
        try {
            if (!this.initialized.get()) {
                throw new YSecureException("YSecure is not initialized");
            } else if (bArr == null) {
                return null;
            } else {
                try {
                    // The Android key store takes no password, so null is passed; the stored
                    // private key does the decryption.
                    PrivateKey privateKey = (PrivateKey) this.keyStore.getKey("yahoojapan", null);
                    Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    instance.init(2, privateKey);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(bArr), instance);
                    byte[] bArr2 = new byte[8192];
                    // Copies decrypted output in chunks of up to 8192 bytes until read returns -1.
                    while (true) {
                        int read = cipherInputStream.read(bArr2, 0, 8192);
                        if (read == -1) {
                            cipherInputStream.close();
                            return byteArrayOutputStream.toByteArray();
                        }
                        byteArrayOutputStream.write(bArr2, 0, read);
                    }
                } catch (UnrecoverableKeyException e) {
                    handleError(e, true);
                    throw null;
                } catch (InvalidKeyException e2) {
                    handleError(e2, true);
                    throw null;
                } catch (KeyStoreException e3) {
                    handleError(e3, true);
                    throw null;
                } catch (Exception e4) {
                    handleError(e4, false);
                    throw null;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.initialized.get();
    }

    @Override
    public final boolean init(TransitApplication transitApplication) {
        loadKeyStore();
        boolean succeeded = false;
        if (this.keyStore != null) {
            try {
                if (!this.keyStore.containsAlias("yahoojapan")) {
                    generateKeyPair(transitApplication);
                    // Reloads so the store reflects the entry the subclass just generated.
                    loadKeyStore();
                }
                succeeded = true;
            } catch (Exception unused) {
            }
        }
        // Marks the store initialized whatever the outcome, so later calls fail inside the cipher
        // code rather than on the initialized check.
        this.initialized.set(true);
        return succeeded;
    }

    public final void clearKey() {
        Log.e("a", "deleteEntry");
        KeyStore keyStore2 = this.keyStore;
        if (keyStore2 != null) {
            try {
                keyStore2.deleteEntry("yahoojapan");
                // Persists the deletion; any failure here is ignored, so the method never throws.
                this.keyStore.store(null);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Creates the store on first use and loads it on every call; errors are swallowed, leaving
     * keyStore null if getInstance failed.
     */
    public final void loadKeyStore() {
        try {
            if (this.keyStore == null) {
                this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            }
            this.keyStore.load(null);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException unused) {
        }
    }

    /**
     * Always throws. When deleteKeyFirst is true, the key entry is deleted first and the flag is carried in the
     * exception.
     */
    public final void handleError(Exception exc, boolean deleteKeyFirst) throws YSecureException {
        if (deleteKeyFirst) {
            clearKey();
        }
        throw new YSecureException(exc, deleteKeyFirst);
    }

    /**
     * Must create the pair under the same alias that init checks and the cipher methods read, with
     * ECB and PKCS1 padding to match the cipher transformation used here.
     */
    public abstract KeyPair generateKeyPair(TransitApplication transitApplication) throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchProviderException;

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves with its own type; the declared return
        // type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
