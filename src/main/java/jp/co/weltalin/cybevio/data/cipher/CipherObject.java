package jp.co.weltalin.cybevio.data.cipher;

/**
 * 暗号化に使ったIVと暗号文の組です。
 */
public class CipherObject {
    private final byte[] iv;
    private final byte[] encryptedString;

    public CipherObject(byte[] iv, byte[] encryptedString) {
        this.iv = iv;
        this.encryptedString = encryptedString;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedString() {
        return encryptedString;
    }
}
