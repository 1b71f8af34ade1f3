/*
 * Symmetric and RSA string encryption built on CipherUtil and a key store. The symmetric pairs are
 * encryptWithIv/decryptWithIv, which carry IV and ciphertext as two Base64 strings, and
 * encryptCombined/decryptCombined, which pack IV then ciphertext into one Base64 string; cdata is
 * the raw key handed to CipherUtil. The RSA pair uses the entry under a fixed alias of an
 * initialized DefaultKeyStoreKey, the private key to decrypt and the certificate's public key to
 * encrypt, and routes failures through the key's handleException before rethrowing them unchecked.
 */
package app.secure;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import jp.co.weltalin.cybevio.data.cipher.CipherObject;
import jp.co.weltalin.cybevio.data.cipher.CipherUtil;
import jp.co.weltalin.cybevio.security.keystore.CybeVioSecureException;
import keystore.DefaultKeyStoreKey;
import keystore.KeyStoreKey;

public final class CryptoHelper {


    /**
     * Turns plain text into bytes before encrypting and decrypted bytes back into text, so both
     * directions agree on the encoding.
     */
    public final static Charset charset = StandardCharsets.UTF_8;

    @NonNull
    public static String decryptWithIv(@NonNull String encryptData, @NonNull String encryptIv, @NonNull byte[] cdata) throws BadPaddingException
    {
        // Inverse of encryptWithIv: both Base64 strings are decoded separately and passed with the
        // key bytes to CipherUtil.
        byte[] ivData = Base64.decode(encryptIv, Base64.DEFAULT);
        byte[] data = Base64.decode(encryptData, Base64.DEFAULT);
        CipherObject cipherData = new CipherObject(ivData, data);
        byte[] decryData = CipherUtil.decrypt(cdata, cipherData);
        return new String(decryData, charset);
    }

    @NonNull
    public static String decryptCombined(@NonNull String data, @NonNull byte[] cdata) throws BadPaddingException
    {
        byte[] combinedData = Base64.decode(data.getBytes(), Base64.DEFAULT);
        // Splits the way encryptCombined packs, assuming the IV is exactly one block long.
        // Example: block size 16 and 48 decoded bytes give a 16-byte IV and 32 bytes of
        // ciphertext; input shorter than one block makes the second size negative and throws
        // NegativeArraySizeException.
        int i = CipherUtil.getCipherBlockSize();
        byte[] ivData = new byte[i];
        byte[] encryptedData = new byte[combinedData.length - i];
        System.arraycopy(combinedData, 0, ivData, 0, i);
        System.arraycopy(combinedData, i, encryptedData, 0, combinedData.length - i);
        CipherObject cipherData = new CipherObject(ivData, encryptedData);
        byte[] decryData = CipherUtil.decrypt(cdata, cipherData);
        return new String(decryData, charset);
    }

    @NonNull
    public static byte[] decryptRsa(@NonNull String data, @NonNull KeyStoreKey rsaKey)
    {
        try
        {
            // Decoding runs before the initialization check, so malformed Base64 fails first with
            // IllegalArgumentException.
            byte[] encrypted = Base64.decode(data.getBytes(), Base64.DEFAULT);
            // Only DefaultKeyStoreKey works here; any other KeyStoreKey raises ClassCastException,
            // which the outer catch rethrows as is.
            DefaultKeyStoreKey keystore = (DefaultKeyStoreKey)rsaKey;
            if(!keystore.initialized.get())
                throw new CybeVioSecureException("CybeVioSecure is not initialized");
            if(encrypted == null)
                throw new CybeVioSecureException("data is null.");
            byte[] returndata;
            try
            {
                // Uses the private key stored under the fixed alias, read with no password; mode 2
                // is Cipher.DECRYPT_MODE.
                PrivateKey k = (PrivateKey)keystore.keyStore.getKey("yahoojapanyconnect", null);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(2, k);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                CipherInputStream cipherinputstream = new CipherInputStream(new ByteArrayInputStream(encrypted), cipher);
                byte buffer[] = new byte[8192];
                int j;
                // Reads the ciphertext through the cipher in 8192-byte chunks; reaching end of
                // stream lets the cipher finish its final step.
                while((j = cipherinputstream.read(buffer, 0, buffer.length)) != -1)
                    bytearrayoutputstream.write(buffer, 0, j);
                cipherinputstream.close();
                returndata = bytearrayoutputstream.toByteArray();
                // An empty result counts as failure; because this is thrown inside the inner try,
                // it also goes through handleException.
                if(returndata.length == 0)
                    throw new CybeVioSecureException("decrypted data is empty");
            }
            catch(Exception exception)
            {
                // Key-store and cipher failures go to the key's handler; if that returns, throw
                // null raises NullPointerException, so this path never yields a value.
                keystore.handleException(exception);
                throw null;
            }
            return returndata;
        }
        catch(Throwable throwable)
        {
            // Rethrows whatever escaped, including the initialization and null checks above,
            // unchanged and without a throws clause.
            throw sneakyThrow(throwable);
        }
    }


    @NonNull
    public static EncryptedPair encryptWithIv(@NonNull String data, @NonNull byte[] cdata)
    {
        // Both halves are Base64.DEFAULT text, which ends with a line break; decryptWithIv decodes
        // that form.
        byte[] plainData = data.getBytes(charset);
        CipherObject cipherData = CipherUtil.encrypt(cdata, plainData);
        EncryptedPair encryPair = new EncryptedPair();
        encryPair.iv = Base64.encodeToString(cipherData.getIv(), Base64.DEFAULT);
        encryPair.data = Base64.encodeToString(cipherData.getEncryptedString(), Base64.DEFAULT);
        return encryPair;
    }

    @NonNull
    public static String encrypt(@NonNull String data, @NonNull byte[] cdata)
    {
        // Gives the same output as encryptCombined, so decryptCombined is its inverse.
        return encryptCombined(data, cdata);
    }

    @NonNull
    public static String encryptCombined(@NonNull String data, @NonNull byte[] cdata)
    {
        byte[] plainData = data.getBytes(charset);
        CipherObject cipherData = CipherUtil.encrypt(cdata, plainData);
        byte[] key0 = cipherData.getIv();
        byte[] i0 = cipherData.getEncryptedString();
        // IV first, then ciphertext. Example: a 16-byte IV and 32-byte ciphertext make 48 bytes,
        // which encode to 64 Base64 characters plus the trailing newline DEFAULT adds.
        byte[] allbytes = new byte[key0.length + i0.length];
        System.arraycopy(key0, 0, allbytes, 0, key0.length);
        System.arraycopy(i0, 0, allbytes, key0.length, i0.length);
        byte[] OutEncode = Base64.encode(allbytes, Base64.DEFAULT);
        return new String(OutEncode, charset);
    }

    @NonNull
    public static String encryptRsa(@NonNull byte[] data, @NonNull KeyStoreKey rsaKey)
    {
        try
        {
            DefaultKeyStoreKey keystore = (DefaultKeyStoreKey)rsaKey;
            if(!keystore.initialized.get())
                throw new CybeVioSecureException("CybeVioSecure is not initialized");
            if(data == null)
                throw new CybeVioSecureException("data is null.");
            byte[] returndata;
            try
            {
                // Uses the public key of the certificate under the same alias decryptRsa reads, so
                // only that entry's private key can decrypt the result.
                Certificate certificate = keystore.keyStore.getCertificate("yahoojapanyconnect");
                if(certificate == null)
                    throw new CybeVioSecureException("Certificate is not found");
                PublicKey publickey = certificate.getPublicKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS1 padding the input may be at most the
                // key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key.
                cipher.init(1, publickey);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                CipherOutputStream cipheroutputstream = new CipherOutputStream(bytearrayoutputstream, cipher);
                cipheroutputstream.write(data);
                cipheroutputstream.flush();
                // Closing runs the cipher's final step, so the output bytes are taken only after
                // close.
                cipheroutputstream.close();
                returndata = bytearrayoutputstream.toByteArray();
                if(returndata.length == 0)
                    throw new CybeVioSecureException("encrypted data is empty");
            }
            catch(Exception exception)
            {
                keystore.handleException(exception);
                throw null;
            }
            return Base64.encodeToString(returndata, Base64.DEFAULT);
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // The cast to T is unchecked and erased, so nothing is checked at runtime; callers infer T
        // as an unchecked type and need no throws clause.
        throw (T) throwable;
    }

    /**
     * Output of encryptWithIv: iv and data are separate Base64 strings, both needed by
     * decryptWithIv.
     */
    public static final class EncryptedPair
    {
        public String iv;
        public String data;
    }



}
