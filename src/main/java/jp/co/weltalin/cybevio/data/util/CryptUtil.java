/*
 * Converts secrets to and from strings in two ways. Raw key bytes get a reversible bit inversion
 * wrapped in Base64. Text goes through CipherUtil encryption, whose IV and ciphertext are kept
 * either as two Base64 strings (encrypt and decrypt) or as one Base64 string with the IV in front
 * (encryptCompose and decryptDecompose). All text is converted with UTF-8 through the shared
 * charset field. Each pair only works together: encryptCompose output decodes with
 * decryptDecompose and the same key.
 */
package jp.co.weltalin.cybevio.data.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.cybevio.data.cipher.CipherObject;
import jp.co.weltalin.cybevio.data.cipher.CipherUtil;

public final class CryptUtil {

    private CryptUtil() {
    }

    /**
     * 各バイトをビット反転し、Base64エンコードします。
     *
     * @param data 変換対象の値
     * @return 変換された文字列
     */
    public static String encryptBitOperationForByte(byte[] data) {
        byte[] dest = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // ~ flips all eight bits, so 0x0F becomes 0xF0. Applying it again restores the byte,
            // which decryptBitOperationForByte relies on.
            dest[i] = (byte) (~data[i]);
        }
        return Base64.encodeToString(dest, Base64.DEFAULT);
    }

    /**
     * Base64デコードし、各バイトをビット反転して元に戻します。
     *
     * @param data 変換された文字列
     * @return 元の byte[]
     */
    public static byte[] decryptBitOperationForByte(String data) {
        // Base64 text is ASCII, so the platform default charset used by getBytes yields the same
        // bytes.
        byte[] base64 = data.getBytes();
        byte[] target64Decode = Base64.decode(base64, Base64.DEFAULT);

        byte[] dest = new byte[target64Decode.length];
        for (int i = 0; i < target64Decode.length; i++) {
            dest[i] = (byte) (~target64Decode[i]);
        }

        return dest;
    }

    /**
     * 復号化します
     *
     * @param data         暗号化された文字列(Base64)
     * @param ivBase       iv値(Base64)
     * @param bitOpKey     鍵
     * @return 復号化されたString
     */
    public static String decrypt(String data, String ivBase, byte[] bitOpKey)
            throws BadPaddingException {
        // IV and ciphertext arrive as separate Base64 strings, the form EncryptedData holds.
        byte[] sharedSecretIV = Base64.decode(ivBase, Base64.DEFAULT);
        byte[] cipherTextBytes = Base64.decode(data, Base64.DEFAULT);
        CipherObject cipher = new CipherObject(sharedSecretIV, cipherTextBytes);
        // A BadPaddingException from CipherUtil.decrypt is passed on to the caller.
        byte[] decrypted = CipherUtil.decrypt(bitOpKey, cipher);
        return new String(decrypted, charset);
    }

    /**
     * 暗号化をします
     *
     * @param plainText       暗号化する値
     * @param bitOpKey  暗号化のKey
     * @return 暗号化済のデータ(iv値と暗号文)
     */
    public static EncryptedData encrypt(String plainText, byte[] bitOpKey) {

        // Using UTF-8 on both sides keeps non-ASCII text intact through encrypt and decrypt.
        final CipherObject cipher = CipherUtil.encrypt(bitOpKey, plainText.getBytes(charset));

        final EncryptedData data = new EncryptedData();
        data.iv = Base64.encodeToString(cipher.getIv(), Base64.DEFAULT);
        data.value = Base64.encodeToString(cipher.getEncryptedString(), Base64.DEFAULT);
        return data;
    }

    /**
     * 暗号化し、iv値と暗号文を合成します。
     * @param plainText       String
     * @param bitOpKey  byte[]
     * @return 合成&暗号化済のString
     */
    public static String encryptCompose(String plainText, byte[] bitOpKey) {

        final CipherObject cipher = CipherUtil.encrypt(bitOpKey, plainText.getBytes(charset));
        final byte[] iv = cipher.getIv();
        final byte[] encryptedString = cipher.getEncryptedString();
        // The layout is the IV followed by the ciphertext in one array; for example, a 16-byte IV
        // and a 32-byte ciphertext give 48 bytes before Base64.
        final byte[] compose = new byte[iv.length + encryptedString.length];
        System.arraycopy(iv, 0, compose, 0, iv.length);
        System.arraycopy(encryptedString, 0, compose, iv.length, encryptedString.length);
        return new String(Base64.encode(compose, Base64.DEFAULT), charset);
    }

    /**
     * iv値と暗号文に分解して復号化をします
     *
     * @param composed      暗号化された文字列
     * @param bitOpKey 鍵
     * @return 復号化されたString
     */
    public static String decryptDecompose(String composed, byte[] bitOpKey)
            throws BadPaddingException {
        final byte[] decode = Base64.decode(composed.getBytes(), Base64.DEFAULT);
        // The IV length is taken from getCipherBlockSize, not stored, so the split only matches
        // encryptCompose output when CipherUtil's IV is that long. Decoded input shorter than the
        // block size gives a negative length and a NegativeArraySizeException.
        final byte[] iv = new byte[CipherUtil.getCipherBlockSize()];
        final byte[] encryptedString = new byte[decode.length - iv.length];

        System.arraycopy(decode, 0, iv, 0, iv.length);
        System.arraycopy(decode, iv.length, encryptedString, 0, encryptedString.length);

        final CipherObject cipher = new CipherObject(iv, encryptedString);
        final byte[] decrypted = CipherUtil.decrypt(bitOpKey, cipher);
        return new String(decrypted, charset);
    }

    /**
     * Its fields have no setters; only encrypt fills them, through the access an enclosing class
     * has to a nested class's private members.
     */
    public static class EncryptedData {

        private String iv;
        private String value;

        public String getIv() {
            return iv;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Declared last, but as a static final it is set during class initialization, before any
     * method here can run.
     */
    private static final Charset charset = Charset.forName("UTF-8");
}
