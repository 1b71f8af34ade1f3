/*
 * Stores account secrets, shared ID tokens, the sNonce, login YID data, a remote configuration
 * string and migration flags as entries of one SharedPreferences file, held in the inherited
 * sharedPreferences field. The plain setters and getters pass strings through unchanged. Each save
 * or delete opens its own editor, and loads return null, false or -1 when an entry is absent. The
 * migrate steps are numbered to chain from the version loadMigrationVersion reports up to
 * getLatestMigrateVersion. Each step batches its edits in one editor and writes its own number in
 * that same apply. The static loadSecretKey recovers the key bytes that the steps take as
 * oldSecretKey, from either stored key format.
 */
package jp.co.weltalin.cybevio.data.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import jp.co.weltalin.cybevio.data.util.CryptUtil;

/**
 * Backed by the app-private preferences file "CybeVioSecretCommon". The migrateXtoY steps move
 * older entries into the current layout and record progress under "migration_version".
 */
public class CommonSecretStorage extends AbstractSecretStorage {

    /**
     * Binds the sharedPreferences field that every load, save and migration here uses;
     * MODE_PRIVATE limits the file to this app's user ID.
     */
    public CommonSecretStorage(Context context) {
        sharedPreferences = context.getSharedPreferences("CybeVioSecretCommon", Context.MODE_PRIVATE);
    }

    /**
     * Reads the key from another storage, not this one. The V2 entry is Base64 of bit-inverted
     * bytes and is undone by decryptBitOperationForByte; failing that, the V1 entry is plain
     * Base64. An empty string counts as missing, and null means neither entry exists.
     */
    public static byte[] loadSecretKey(AbstractSecretStorage old) {
        String secretKeyString = old.sharedPreferences.getString(Keys.SECRET_KEY_V2, null);
        if (!TextUtils.isEmpty(secretKeyString)) {
            return CryptUtil.decryptBitOperationForByte(secretKeyString);
        }

        secretKeyString = old.sharedPreferences.getString(Keys.SECRET_KEY_V1, null);

        if (!TextUtils.isEmpty(secretKeyString)) {
            return Base64.decode(secretKeyString, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Copies data from the old storage into this one in a single apply: the key re-encoded into
     * the V2 form, the ID token through migrateEncryptedEntry with its IV name, and shared_snonce
     * through migrateEntry. account_migrated and version 1 are set together with them.
     */
    @Override
    public void migrate0to1(Context context, AbstractSecretStorage old, byte[] oldSecretKey) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        // With no key, no secret key entry is written here, but the step still completes and
        // records version 1.
        if (oldSecretKey != null) {
            e.putString(Keys.SECRET_KEY_V2, CryptUtil.encryptBitOperationForByte(oldSecretKey));
        }

        migrateEncryptedEntry(e, old, Keys.OLD_SHARED_ID_TOKEN_V1, "shared_id_token",
                Keys.SHARED_ID_TOKEN_IV, oldSecretKey);
        migrateEntry(e, old, "shared_snonce", null);

        // loadMigrationVersion falls back on account_migrated when migration_version is absent, so
        // both are written in the same batch.
        e.putBoolean("account_migrated", true);
        e.putInt("migration_version", 1);
        e.apply();
    }

    /**
     * Decrypts the token and both YID list entries, each with the key and its own IV entry. Each
     * is stored again through saveEncryptedCompose under its new name, then the old values and IVs
     * are dropped. The old YID list V2 entry becomes LOGIN_YID and the V1 list becomes
     * LOGIN_YID_LIST.
     */
    @Override
    public void migrate1to2(byte[] oldSecretKey) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        {
            String v = decryptUsingIvKey(
                    Keys.OLD_SHARED_ID_TOKEN_V1, Keys.SHARED_ID_TOKEN_IV, oldSecretKey
            );
            String w = decryptUsingIvKey(
                    Keys.OLD_LOGIN_YID_LIST_V2, Keys.LOGIN_YID_LIST_OLD2_IV, oldSecretKey
            );
            String x = decryptUsingIvKey(
                    Keys.OLD_LOGIN_YID_LIST_V1, Keys.SHARED_LOGIN_YID_LIST_IV, oldSecretKey
            );

            saveEncryptedCompose(v, oldSecretKey, Keys.SHARED_ID_TOKEN_V1);
            saveEncryptedCompose(w, oldSecretKey, Keys.LOGIN_YID);
            saveEncryptedCompose(x, oldSecretKey, Keys.LOGIN_YID_LIST);

            // These removals are only queued on e. They take effect with the version bump at the
            // single apply below, after all three values have been read and saved again.
            e.remove(Keys.OLD_SHARED_ID_TOKEN_V1);
            e.remove(Keys.SHARED_ID_TOKEN_IV);
            e.remove(Keys.OLD_LOGIN_YID_LIST_V2);
            e.remove(Keys.LOGIN_YID_LIST_OLD2_IV);
            e.remove(Keys.OLD_LOGIN_YID_LIST_V1);
            e.remove(Keys.SHARED_LOGIN_YID_LIST_IV);
        }

        e.putInt("migration_version", 2);
        e.apply();
    }

    /**
     * After this step the account_migrated fallback is gone, so loadMigrationVersion depends on
     * migration_version alone, which reads 3 from here on.
     */
    @Override
    public void migrate2to3(byte[] oldSecretKey) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.remove("account_migrated");
        e.putInt("migration_version", 3);
        e.apply();
    }

    /**
     * Changes no data; only the recorded version advances, and oldSecretKey is not read.
     */
    @Override
    public void migrate3to4(byte[] oldSecretKey) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putInt("migration_version", 4);
        e.apply();
    }

    /**
     * Preference names for each entry. The long hex strings are used as names exactly as written,
     * so changing one leaves the data stored under the old name unread.
     */
    private static class Keys {
        //秘密鍵(シークレットの保存用)
        final static String SECRET_KEY_V1 = "secret_key";
        final static String SECRET_KEY_V2
                = "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede";

        //共有IDトークン
        final static String OLD_SHARED_ID_TOKEN_V1
                = "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f";
        final static String SHARED_ID_TOKEN_IV
                = "36eccd448ee78a5e75f2e90253ce559ba6d9a68c2f086397d1d145e3032644e4";
        final static String SHARED_ID_TOKEN_V1
                = "ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9";
        final static String SHARED_ID_TOKEN_V2
                = "7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33";

        final static String SHARED_SNONCE_TOKEN = "shared_snonce";

        //ログインしてきたIDのリスト
        final static String OLD_LOGIN_YID_LIST_V1
                = "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0";
        final static String SHARED_LOGIN_YID_LIST_IV
                = "9450e750d9d6bb84003cb29d966aea8913ee423bcbd9ddc97072d6614479b0cf";
        final static String OLD_LOGIN_YID_LIST_V2
                = "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5";
        final static String LOGIN_YID_LIST_OLD2_IV
                = "f43d524a03a7d721c61a8277ee892e194c15bdb1e52c739dded650e36f462223";
        /**
         * Same string as OLD_LOGIN_YID_LIST_V1, and LOGIN_YID_LIST_OLD1_IV matches
         * SHARED_LOGIN_YID_LIST_IV, so both name pairs address the same two entries.
         */
        final static String LOGIN_YID_LIST_OLD1
                = "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0";
        final static String LOGIN_YID_LIST_OLD1_IV
                = "9450e750d9d6bb84003cb29d966aea8913ee423bcbd9ddc97072d6614479b0cf";
        final static String LOGIN_YID_LIST
                = "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789";
        //ログイン中のID
        final static String LOGIN_YID
                = "74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6";

        /**
         * Private inside the nested class but still reachable from the enclosing class, whose
         * methods are their only users.
         */
        final static private String REMOTE_CONFIGURATION = "remote_configuration";
        final private static String UPDATED_TO_V2_TOKEN = "updated_to_v2_token";
    }

    // ID Tokenの保存、読み込み、削除
    public void saveV1SharedIdToken(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SHARED_ID_TOKEN_V1, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following load already sees the value.
        editor.apply();
    }

    public String loadV1SharedIdToken() {
        return sharedPreferences.getString(Keys.SHARED_ID_TOKEN_V1, null);
    }

    public void deleteV1SharedIdToken() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Keys.SHARED_ID_TOKEN_V1);
        editor.apply();
    }

    public void saveV2SharedIdToken(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SHARED_ID_TOKEN_V2, value);
        editor.apply();
    }

    public String loadV2SharedIdToken() {
        return sharedPreferences.getString(Keys.SHARED_ID_TOKEN_V2, null);
    }

    public void deleteV2SharedIdToken() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Keys.SHARED_ID_TOKEN_V2);
        editor.apply();
    }

    // sNonceの保存、読み込み、削除
    public void saveSharedSnonce(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SHARED_SNONCE_TOKEN, value);
        editor.apply();
    }

    public String loadSharedSnonce() {
        return sharedPreferences.getString(Keys.SHARED_SNONCE_TOKEN, null);
    }

    public void deleteSharedSnonce() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Keys.SHARED_SNONCE_TOKEN);
        editor.apply();
    }

    /**
     * Stores the string as given under the V2 name, so callers must pass the bit-inverted Base64
     * form that the static loadSecretKey decodes.
     */
    public void saveSecretKey(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.SECRET_KEY_V2, value);
        editor.apply();
    }

    /**
     * Returns the stored V2 string undecoded, unlike the static loadSecretKey(old), which returns
     * key bytes.
     */
    public String loadSecretKey() {
        return sharedPreferences.getString(Keys.SECRET_KEY_V2, null);
    }

    public boolean loadMigrated0to1() {
        return sharedPreferences.getBoolean("account_migrated", false);
    }

    public void saveMigrated0to1(boolean migrated0to1) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("account_migrated", migrated0to1);
        editor.apply();
    }

    public int loadMigrationVersion() {
        // -1 marks a missing entry. In that case account_migrated true maps to 1 and false to 0:
        // an empty file gives 0, and a file holding only account_migrated=true gives 1.
        int version = sharedPreferences.getInt("migration_version", -1);

        if (version == -1) {
            version = loadMigrated0to1() ? 1 : 0;
        }

        return version;
    }

    public void saveMigrationVer(int ver) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("migration_version", ver);
        editor.apply();
    }

    public int getLatestMigrateVersion() {
        // Equals the number migrate3to4 writes, the highest step defined in this class.
        return 4;
    }

    public boolean loadUpdatedToV2Token() {
        return sharedPreferences.getBoolean(Keys.UPDATED_TO_V2_TOKEN, false);
    }

    public void saveUpdatedToV2Token(boolean updated) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Keys.UPDATED_TO_V2_TOKEN, updated);
        editor.apply();
    }

    public String loadLoginYID() {
        return sharedPreferences.getString(Keys.LOGIN_YID, null);
    }

    public void saveLoginYID(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.LOGIN_YID, value);
        editor.apply();
    }

    public void deleteLoginYID() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Keys.LOGIN_YID);
        editor.apply();
    }

    public String loadLoginYIDList() {
        return sharedPreferences.getString(Keys.LOGIN_YID_LIST, null);

    }

    /**
     * Reads the pair that migrateYid0to1 writes second. Because these names equal the V1 list
     * names, migrate1to2 decrypts and removes these same entries.
     */
    public String loadLoginYIDListOld1() {
        return sharedPreferences.getString(Keys.LOGIN_YID_LIST_OLD1, null);
    }

    public String loadIVLoginYIDListOld1() {
        return sharedPreferences.getString(Keys.LOGIN_YID_LIST_OLD1_IV, null);
    }


    public void saveLoginYIDList(String newData) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.LOGIN_YID_LIST, newData);
        editor.apply();
    }

    /**
     * Writes one value and IV under two name pairs, the V2 list pair and the OLD1 pair, applying
     * each put on its own editor. migrate1to2 later decrypts the first pair into LOGIN_YID and the
     * second into LOGIN_YID_LIST.
     */
    public void migrateYid0to1(final String value, final String iv) {
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(Keys.OLD_LOGIN_YID_LIST_V2, value);
            editor.apply();

            // iv値を保存。
            SharedPreferences.Editor editor2 = sharedPreferences.edit();
            editor2.putString(Keys.LOGIN_YID_LIST_OLD2_IV, iv);
            editor2.apply();
        }
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(Keys.LOGIN_YID_LIST_OLD1, value);
            editor.apply();

            // iv値を保存。
            SharedPreferences.Editor editor2 = sharedPreferences.edit();
            editor2.putString(Keys.LOGIN_YID_LIST_OLD1_IV, iv);
            editor2.apply();
        }
    }

    public String loadRemoteConfiguration() {
        return sharedPreferences.getString(Keys.REMOTE_CONFIGURATION, null);
    }

    /**
     * Stores the JSON text unchanged; this class neither parses nor encrypts it.
     */
    public void saveRemoteConfiguration(String json) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Keys.REMOTE_CONFIGURATION, json);
        editor.apply();
    }
}
