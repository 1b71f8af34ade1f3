package jp.co.weltalin.cybevio.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.cybevio.data.util.CryptUtil;

/**
 * SharedPreferences に暗号化した値を保存するストレージの基底クラスです。
 * 旧形式から現在の形式へ移行するための共通処理を持ちます。
 */
public abstract class AbstractSecretStorage {

    protected SharedPreferences sharedPreferences;

    public abstract void migrate0to1(Context context, AbstractSecretStorage old, byte[] oldSecretKey);

    public abstract void migrate1to2(byte[] oldSecretKey);

    public abstract void migrate2to3(byte[] oldSecretKey);

    public abstract void migrate3to4(byte[] oldSecretKey);

    /**
     * 旧ストレージの平文の値をこのストレージへ写します。
     *
     * @param newKey 移行先のキー。null の場合は key と同じキーに保存する
     */
    protected void migrateEntry(SharedPreferences.Editor e, AbstractSecretStorage old, String key, String newKey) {
        String value = old.sharedPreferences.getString(key, null);
        if (value != null) {
            e.putString(newKey == null ? key : newKey, value);
        }
    }

    /**
     * 旧ストレージの暗号文とそのIVを、IV別保存の形式のままこのストレージへ写します。
     * 鍵が無い場合は復号できないため写しません。
     */
    protected void migrateEncryptedEntry(SharedPreferences.Editor e, AbstractSecretStorage old, String newKey,
                                         String oldKey, String ivKey, byte[] secretKey) {
        if (secretKey == null) {
            return;
        }
        String value = old.sharedPreferences.getString(oldKey, null);
        String iv = old.sharedPreferences.getString(ivKey, null);
        if (value != null && iv != null) {
            e.putString(newKey, value);
            e.putString(ivKey, iv);
        }
    }

    /**
     * IV別保存の値を復号します。
     *
     * @return 復号した値。値が無い場合や復号できない場合は null
     */
    protected String decryptUsingIvKey(String valueKey, String ivKey, byte[] secretKey) {
        String value = sharedPreferences.getString(valueKey, null);
        String iv = sharedPreferences.getString(ivKey, null);
        if (value == null || iv == null || secretKey == null) {
            return null;
        }
        try {
            return CryptUtil.decrypt(value, iv, secretKey);
        } catch (BadPaddingException | IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * 値を暗号化し、IVと暗号文を合成した形式で保存します。値が null の場合は何もしません。
     */
    protected void saveEncryptedCompose(String value, byte[] secretKey, String key) {
        if (value == null || secretKey == null) {
            return;
        }
        sharedPreferences.edit().putString(key, CryptUtil.encryptCompose(value, secretKey)).apply();
    }

    /**
     * このストレージの値をすべて削除します。
     */
    public void deleteAll() {
        sharedPreferences.edit().clear().apply();
    }
}
