package jp.co.weltalin.cybevio.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.cybevio.core.oauth2.BearerToken;

/**
 * アカウント (YID) ごとのストレージです。値は DataManager が暗号化した文字列のまま保存します。
 * Backed by the app-private preferences file "CybeVioSecret_" + YID.
 */
public class AccountSecretStorage extends AbstractSecretStorage {

    public AccountSecretStorage(Context context, String yid) {
        sharedPreferences = context.getSharedPreferences("CybeVioSecret_" + yid, Context.MODE_PRIVATE);
    }

    public void saveAccessToken(BearerToken token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.ACCESS_TOKEN, token.getAccessToken());
        editor.putLong(Keys.EXPIRATION, token.getExpiration());
        if (token.getRefreshToken() != null) {
            editor.putString(Keys.REFRESH_TOKEN, token.getRefreshToken());
        } else {
            editor.remove(Keys.REFRESH_TOKEN);
        }
        editor.apply();
    }

    /**
     * @return 保存されたトークン。アクセストークンか有効期限が無い場合は null
     */
    public BearerToken loadAccessToken() {
        String accessToken = sharedPreferences.getString(Keys.ACCESS_TOKEN, null);
        long expiration = sharedPreferences.getLong(Keys.EXPIRATION, -1L);
        if (accessToken == null || expiration == -1L) {
            return null;
        }
        return new BearerToken(accessToken, expiration, sharedPreferences.getString(Keys.REFRESH_TOKEN, null));
    }

    public void deleteAccessToken() {
        sharedPreferences.edit().remove(Keys.ACCESS_TOKEN).remove(Keys.EXPIRATION).remove(Keys.REFRESH_TOKEN).apply();
    }

    public void saveIdTokenString(String value) {
        sharedPreferences.edit().putString(Keys.ID_TOKEN, value).apply();
    }

    public String loadIdTokenString() {
        return sharedPreferences.getString(Keys.ID_TOKEN, null);
    }

    public void deleteIdTokenString() {
        sharedPreferences.edit().remove(Keys.ID_TOKEN).apply();
    }

    /**
     * IDトークンを削除します。IDトークンは文字列としてのみ保存されます。
     */
    public void deleteIdToken() {
        deleteIdTokenString();
    }

    public void saveUserInfo(String value) {
        sharedPreferences.edit().putString(Keys.USER_INFO, value).apply();
    }

    public String loadUserInfo() {
        return sharedPreferences.getString(Keys.USER_INFO, null);
    }

    public void deleteUserInfo() {
        sharedPreferences.edit().remove(Keys.USER_INFO).apply();
    }

    public void saveYahooCookie(String value) {
        sharedPreferences.edit().putString(Keys.COOKIE, value).apply();
    }

    public String loadYahooCookie() {
        return sharedPreferences.getString(Keys.COOKIE, null);
    }

    public void deleteYahooCookie() {
        sharedPreferences.edit().remove(Keys.COOKIE).apply();
    }

    /**
     * バージョン0の "default_yid" ストレージが IV 別保存で持っていた YID を復号します。
     */
    public String loadUserIdForMigration0to1(byte[] secretKey) {
        return decryptUsingIvKey(Keys.USER_ID, Keys.USER_ID + Keys.IV_SUFFIX, secretKey);
    }

    /**
     * "default_yid" ストレージの値を IV 別保存の形式のまま、このアカウントのストレージへ写します。
     */
    @Override
    public void migrate0to1(Context context, AbstractSecretStorage old, byte[] oldSecretKey) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        for (String key : Keys.ENCRYPTED) {
            migrateEncryptedEntry(e, old, key, key, key + Keys.IV_SUFFIX, oldSecretKey);
        }
        long expiration = old.sharedPreferences.getLong(Keys.EXPIRATION, -1L);
        if (expiration != -1L) {
            e.putLong(Keys.EXPIRATION, expiration);
        }
        e.apply();
    }

    /**
     * IV 別保存の値を、IV と暗号文を合成した形式に保存し直します。
     */
    @Override
    public void migrate1to2(byte[] oldSecretKey) {
        for (String key : Keys.ENCRYPTED) {
            String value = decryptUsingIvKey(key, key + Keys.IV_SUFFIX, oldSecretKey);
            // A value that cannot be decrypted is dropped with its IV.
            sharedPreferences.edit().remove(key).remove(key + Keys.IV_SUFFIX).apply();
            saveEncryptedCompose(value, oldSecretKey, key);
        }
    }

    /**
     * アカウントのストレージは形式2と3で同じため、移すものはありません。
     */
    @Override
    public void migrate2to3(byte[] oldSecretKey) {
    }

    /**
     * @return IDトークンを持たず、ログイン中として扱えないアカウントの場合 true
     */
    public boolean needsDeleteForMigration3to4() {
        return loadIdTokenString() == null;
    }

    /**
     * ログイン中として扱えないアカウントの値をすべて削除します。
     */
    @Override
    public void migrate3to4(byte[] oldSecretKey) {
        deleteAll();
    }

    private static class Keys {
        final static String ACCESS_TOKEN = "access_token";
        final static String REFRESH_TOKEN = "refresh_token";
        final static String EXPIRATION = "access_token_expiration";
        final static String ID_TOKEN = "id_token";
        final static String USER_INFO = "user_info";
        final static String COOKIE = "cookie";
        final static String USER_ID = "user_id";
        final static String IV_SUFFIX = "_iv";
        final static String[] ENCRYPTED = {ACCESS_TOKEN, REFRESH_TOKEN, ID_TOKEN, USER_INFO, COOKIE};
    }
}
