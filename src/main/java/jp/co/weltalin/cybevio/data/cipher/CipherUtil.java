package jp.co.weltalin.cybevio.data.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

/**
 * AES-CBC helpers. A ciphertext is only usable together with the IV stored next to it in
 * CipherObject.
 */
public class CipherUtil {

    private static final String logTag = CipherUtil.class.getSimpleName();

    // AES ... Advanced Encryption Standard
    // CBC ... Cipher Block Chaining
    // PKCS5Padding... PKCS#5 padding scheme
    private static final String CIPHER_NAME = "AES/CBC/PKCS5Padding";
    private static final int KEY_SIZE = 256;
    private static final String KEY_ALGORITHM = "AES";

    /**
     * Encrypt plain-text.
     *
     * @param key Binary secret key.
     * @param plainText Binary text to be encrypted.
     * @return {@link CipherObject}
     */
    public static CipherObject encrypt(byte[] key, byte[] plainText) {

        byte[] iv;
        byte[] encryptedString;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            // No IV is passed, so the provider generates a fresh one on each call. It must be read
            // back and stored, or decryption is impossible.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, KEY_ALGORITHM));
            iv = cipher.getIV();
            encryptedString = cipher.doFinal(plainText);

        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException exp) {
            // Checked exceptions are wrapped in CipherException, which the method does not
            // declare.
            throw new CipherException(exp);
        }

        return new CipherObject(iv, encryptedString);
    }

    /**
     * Decrypt cipher-text.
     *
     * @param key Binary secret key.
     * @param data {@link CipherObject}
     * @return Binary text.
     * @throws BadPaddingException The Secret key is not correct.
     */
    public static byte[] decrypt(byte[] key, CipherObject data) throws BadPaddingException {
        try {
            byte[] encryptedBytes = data.getEncryptedString();
            byte[] iv = data.getIv();
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            // Decryption needs both the key used for encryption and the IV saved with this
            // ciphertext.
            cipher.init(Cipher.DECRYPT_MODE,
                                new SecretKeySpec(key, KEY_ALGORITHM),
                                new IvParameterSpec(iv));
            return cipher.doFinal(encryptedBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException
                | NoSuchPaddingException | IllegalBlockSizeException exp) {
            throw new CipherException(exp);
        }
    }

    /**
     * Generate the secret key.
     *
     * @return Binary secret key(256bit)
     *
     */
    public static byte[] generateSecretKey() {
        try {
            SecureRandom random = new SecureRandom();

            KeyGenerator generator = KeyGenerator.getInstance(KEY_ALGORITHM);
            // 256 bits gives a 32-byte key, which fits encrypt and decrypt.
            generator.init(KEY_SIZE, random);

            CybeVioLogger.info(logTag, "Generate new secret key.");
            return generator.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException exp) {
            throw new CipherException(exp);
        }
    }

    /**
     * Get the block size of cipher.
     *
     * @return Block size of cipher.
     */
    public static int getCipherBlockSize() {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            // AES works in 16-byte blocks whatever the key size. With PKCS5 padding, 20 bytes of
            // plain text become 32 bytes, and 16 bytes become 32.
            return cipher.getBlockSize();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException exp) {
            throw new CipherException(exp);
        }
    }
}
