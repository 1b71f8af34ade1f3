/*
 * Stores sign-in data in encrypted SharedPreferences entries. A common store holds the secret key,
 * the login YID, the YID-to-account-key map and shared values, and per-account stores hold access,
 * refresh and ID tokens and user info. One instance from getInstance caches the common store and
 * the decoded key in fields, so every save and load first goes through getCommonStorage and
 * getSecretKey. A YID reaches its data through getAccountStorage, which asks getAccountKey for the
 * account key and creates and saves one if none exists. migrateData brings older layouts up to
 * version 7 by chaining the migrateFromXToY steps, and each step writes the version number that
 * the next check reads.
 */
package cybevio.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException;
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.data.storage.AccountKeyMap;
import jp.co.weltalin.cybevio.security.keystore.CybeVioSecureException;

import app.prefs.MigrationStore;
import app.prefs.PrefsStore;
import app.prefs.SecretStore;
import app.secure.CryptoHelper;
import app.secure.StringListUtil;

import report.ErrorReporter;

import auth.IdToken;

import ci.Token2;

import keystore.KeyStoreKey;
import keystore.KeyStoreProvider;

/**
 * Y!ConnectSDK暗号化データの保存・読み込みクラス<br>
 * <p/>
 * 保存するデータ:<br>
 * ①アクセストークン<br>
 * ②IDトークン<br>
 */
public final class DataStorage {

    /**
     * Log tag used by most log calls in this class. The key-unwrap failure in migrateFrom0To1 logs
     * under a different literal tag instead.
     */
    private static final String TAG = "a";

    /**
     * DataStorageインスタンス
     */
    public static DataStorage instance;

    /**
     * 共通データの暗号化鍵
     */
    public byte[] secretKey = null;

    /**
     * 共通データストレージ
     */
    public MigrationStore commonStorage;

    /**
     * 直近のリフレッシュトークンエラー
     */
    public volatile RefreshTokenException lastError = null;

    /**
     * インスタンスを取得する(シングルトンパターン)
     *
     * @return DataStorageのインスタンス
     */
    @NonNull
    public static synchronized DataStorage getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls still end
        // up with the same instance.
        if (instance == null) {
            instance = new DataStorage();
        }
        return instance;
    }

    /**
     * 暗号化鍵の長さが32バイトでない場合にエラーを報告する
     */
    public static void reportKeyLength(Context context, String source, byte[] key) {
        // Sends a report when the key is null or its length is not 32 bytes. For example, a
        // 16-byte key from source "generate" is reported as "generate: length=16", and a 32-byte
        // key sends nothing. A reporter is built only when the value read into clientId is
        // non-empty, so with an empty value the check is silent.
        ErrorReporter errorReporter = null;
        if (key == null) {
            final String message = source + ": key is null";
            final String clientId = YJLoginManager.getInstance().e();
            if (!TextUtils.isEmpty(clientId)) {
                errorReporter = new ErrorReporter(context, clientId);
            }
            if (errorReporter != null) {
                errorReporter.reportMessage("keyLengthCheck", message);
            }
        } else if (key.length != 32) {
            // Same reporting path as the null branch. Only the message text differs, and it
            // carries the actual byte count.
            final String message = source + ": length=" + key.length;
            final String clientId = YJLoginManager.getInstance().e();
            if (!TextUtils.isEmpty(clientId)) {
                errorReporter = new ErrorReporter(context, clientId);
            }
            if (errorReporter != null) {
                errorReporter.reportMessage("keyLengthCheck", message);
            }
        }
    }

    /**
     * YIDリストを取得する
     *
     * @param commonStorage 共通データストレージ
     * @param secretKey     共通データの暗号化鍵
     * @return 連携したYIDリスト
     */
    @Nullable
    public static String loadYidListString(@NonNull final MigrationStore commonStorage,
                                           @NonNull final byte[] secretKey) {
        // Decrypts the whole entry that holds the linked YIDs. Depending on the stage, that entry
        // holds the comma list written by the older migrations or the AccountKeyMap text written
        // from version 6 on, so callers parse it themselves. A missing or empty entry and a key
        // that fails padding both give null, and callers cannot tell these cases apart.
        final String encryptedList = commonStorage.getString(
                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789"
        );
        if (TextUtils.isEmpty(encryptedList)) {
            return null;
        }
        try {
            return CryptoHelper.decryptCombined(encryptedList, secretKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load yid list. Secret key is invalid.");
            return null;
        }
    }

    /**
     * Reads the same entry as loadYidListString and splits the plain text on commas. For example,
     * "abc,def" gives [abc, def]. String.split drops trailing empty parts, so "abc," gives just
     * [abc]. The migration steps use this to walk the YIDs.
     */
    @Nullable
    public static ArrayList loadYidList(@NonNull final MigrationStore commonStorage,
                                        @NonNull final byte[] secretKey) {
        final String encryptedList = commonStorage.getString(
                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789"
        );
        if (TextUtils.isEmpty(encryptedList)) {
            return null;
        }
        final String decryptedList;
        try {
            decryptedList = CryptoHelper.decryptCombined(encryptedList, secretKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load yid list. Secret key is invalid.");
            return null;
        }
        // Plain text that decrypts to an empty string is treated like a missing list, not as a
        // list holding one empty YID.
        if (TextUtils.isEmpty(decryptedList)) {
            return null;
        }

        // 文字列でcsv形式で保存されているものを、リストに変換する
        String[] saveObject = decryptedList.split(",");
        ArrayList<String> retList = new ArrayList<>(saveObject.length);
        Collections.addAll(retList, saveObject);
        return retList;
    }

    /**
     * データ移行(バージョン0から1)<br>
     * デフォルトストレージに保存されたデータを、ログインユーザーごとのストレージと共通ストレージへ移す
     */
    public final void migrateFrom0To1(@NonNull final Context context) {
        // The old key is gathered into oldCryptKey from one of two entries before anything is
        // moved. If it is still null at the check below, there is nothing readable to migrate.
        byte[] oldCryptKey = null;

        // commonストレージ
        final MigrationStore commonStorage = getCommonStorage(context);

        // デフォルトストレージ
        final SecretStore defaultStorage = new SecretStore(context, "default_yid");

        // The hashed key entry in the default store is tried first. Only when it is empty does the
        // method fall back to the plain "secret_key" entry, which is Base64 without bit inversion.
        final String cryptKeyBase64 = defaultStorage.getString(
                "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede"
        );
        if (!TextUtils.isEmpty(cryptKeyBase64)) {
            // The common store's keystore_migrated flag decides how the default store's key was
            // written. Without the flag, the key is Base64 of bit-inverted bytes. With it, the key
            // is wrapped by the keystore key and must be unwrapped with decryptRsa.
            if (!commonStorage.prefs.getBoolean("keystore_migrated", false)) {
                // Base64文字列からByte配列に変換し、ビット反転する
                byte[] secretKeyByte = Base64.decode(cryptKeyBase64.getBytes(), Base64.DEFAULT);
                final int size = secretKeyByte.length;
                oldCryptKey = new byte[size];
                for (int i = 0; i < size; i++) {
                    // Each byte is flipped with ~, so 0x0F becomes 0xF0. Flipping again restores
                    // the byte, and the same flip is used when the key is written back near the
                    // end of this method.
                    oldCryptKey[i] = (byte) ~secretKeyByte[i];
                }
            } else {
                // KeyStoreProvider.getKey supplies the key used to unwrap here. The same provider
                // wraps the key again later in this method and in getSecretKey, so both sides must
                // use one key.
                final KeyStoreKey keyStoreKeyV1 = KeyStoreProvider.getKey(context);
                try {
                    // シークレットキーを復号化する
                    oldCryptKey = CryptoHelper.decryptRsa(cryptKeyBase64, keyStoreKeyV1);
                } catch (CybeVioSecureException e) {
                    Log.e("c", "Failed to decrypt the SecretKey.");

                    // 復号化時にエラーが発生した場合は、退避済みのデータを削除する
                    final SharedPreferences.Editor commonStorageEditor = commonStorage.prefs.edit();
                    // 共有IDトークン
                    commonStorageEditor.remove(
                            "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f"
                    );

                    // 共有IDトークンIV
                    commonStorageEditor.remove(
                            "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994"
                    );

                    // ログインYID
                    commonStorageEditor.remove(
                            "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5"
                    );

                    // ログインYID IV
                    commonStorageEditor.remove(
                            "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634"
                    );

                    // 連携YIDリスト
                    commonStorageEditor.remove(
                            "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0"
                    );

                    // 連携YIDリストIV
                    commonStorageEditor.remove(
                            "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06"
                    );

                    commonStorageEditor.apply();
                    oldCryptKey = null;
                }
            }
        } else {
            // Fallback for stores without the hashed key entry. The plain secret_key value is only
            // Base64-decoded; unlike the hashed entry, its bytes are not inverted.
            final String oldSecretKeyBase64 = defaultStorage.getString("secret_key");
            if (!TextUtils.isEmpty(oldSecretKeyBase64)) {
                oldCryptKey = Base64.decode(oldSecretKeyBase64, Base64.DEFAULT);
            }
        }

        // With no key, the store is marked account_migrated and jumps straight to version 7.
        // migrateData then rereads 7 after this call and skips every later step, including the 6→7
        // cleanup.
        if (oldCryptKey == null) {
            // 移行する鍵がない場合は、移行済みとして最新バージョンを設定する
            final SharedPreferences.Editor commonStorageEditor = commonStorage.prefs.edit();
            commonStorageEditor.putBoolean("account_migrated", true);
            commonStorageEditor.apply();
            final SharedPreferences.Editor versionEditor = commonStorage.prefs.edit();
            versionEditor.putInt("migration_version", 7);
            versionEditor.apply();
            return;
        }

        // 復号鍵保存
        secretKey = oldCryptKey;
        // The recovered key is cached in the secretKey field, so any getSecretKey call later in
        // the chain returns it without reading storage. It is then checked for the 32-byte length.
        reportKeyLength(context, "migrate0to1", oldCryptKey);

        // ユーザーIDを取得する
        String userIdString = PrefsStore.getWithFallback(defaultStorage,
                "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b", "user_id");
        // The stored user ID is ciphertext with a separate IV. decryptWithIv turns it into the YID
        // that names the per-user store. A padding failure sets it to null, so no per-user copy
        // and no login YID are written.
        if (!TextUtils.isEmpty(userIdString)) {
            String userIdIvAes = PrefsStore.getWithFallback(defaultStorage,
                    "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6", "iv_id_token");
            try {
                userIdString = CryptoHelper.decryptWithIv(userIdString, userIdIvAes, oldCryptKey);
            } catch (BadPaddingException e) {
                userIdString = null;
            }
        }

        // ユーザーごとのストレージへデータを移す
        if (!TextUtils.isEmpty(userIdString)) {
            // Per-user prefs are named "YConnectSecret4" plus the lower-cased YID; for example,
            // YID "AbC" gives "YConnectSecret4abc". The later steps open the same name the same
            // way. Values are copied still encrypted under their old names. copyEncrypted and
            // copyLong handle the ID token string, user info and the numeric claims, and nothing
            // is stored until the apply below.
            final SharedPreferences.Editor secretStorageEditor = context.getSharedPreferences(
                    "YConnectSecret4" + userIdString.toLowerCase().toLowerCase(), Context.MODE_PRIVATE
            ).edit();

            // accessToken IV
            secretStorageEditor.putString(
                    "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                    PrefsStore.getWithFallback(defaultStorage,
                            "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                            "iv_access_token")
            );

            // refreshToken IV
            secretStorageEditor.putString(
                    "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                    PrefsStore.getWithFallback(defaultStorage,
                            "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                            "iv_refresh_token")
            );

            // idTokenIv
            secretStorageEditor.putString(
                    "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                    PrefsStore.getWithFallback(defaultStorage,
                            "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                            "iv_id_token")
            );

            // idTokenString
            PrefsStore.copyEncrypted(
                    secretStorageEditor, defaultStorage,
                    "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                    "id_token_string",
                    "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3",
                    oldCryptKey
            );

            // ユーザー情報移行
            PrefsStore.copyEncrypted(
                    secretStorageEditor, defaultStorage,
                    "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                    "user_info_json",
                    "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9",
                    oldCryptKey
            );

            // access_token
            secretStorageEditor.putString(
                    "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                    PrefsStore.getWithFallback(defaultStorage,
                            "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                            "access_token"
                    )
            );

            // refresh_token
            secretStorageEditor.putString(
                    "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                    PrefsStore.getWithFallback(defaultStorage,
                            "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                            "refresh_token"
                    )
            );

            // access_token_exp
            PrefsStore.copyLong(
                    secretStorageEditor, defaultStorage,
                    "bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33",
                    "access_token_exp"
            );

            // iss
            secretStorageEditor.putString(
                    "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06",
                    PrefsStore.getWithFallback(defaultStorage,
                            "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06",
                            "iss"
                    )
            );

            // aud
            secretStorageEditor.putString(
                    "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654",
                    PrefsStore.getWithFallback(defaultStorage,
                            "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654",
                            "aud"
                    )
            );

            // user_id
            secretStorageEditor.putString(
                    "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                    PrefsStore.getWithFallback(defaultStorage,
                            "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                            "user_id")
            );

            // exp
            PrefsStore.copyLong(
                    secretStorageEditor, defaultStorage,
                    "dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07",
                    "exp"
            );

            // iat
            PrefsStore.copyLong(
                    secretStorageEditor, defaultStorage,
                    "3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae",
                    "iat"
            );

            // nonce
            secretStorageEditor.putString(
                    "nonce",
                    PrefsStore.getWithFallback(defaultStorage, "nonce", null)
            );

            // Cookie
            final CookieManager cookieManager = CookieManager.getInstance();

            // 内部でSingletonとなっているCookieManagerを初期化するためアクセス
            try {
                // CookieSyncManager.getInstance throws IllegalStateException until createInstance
                // has run. The catch creates it with this context before the cookie is read.
                CookieSyncManager.getInstance();
            } catch (IllegalStateException e) {
                CookieSyncManager.createInstance(context);
            }

            // Only a non-empty cookie for the fixed URL is kept. It is encrypted with the old key
            // and a fresh IV, and both the IV and the data go into the per-user editor under
            // separate entries.
            final String cookie = cookieManager.getCookie("https://weltalin.co.jp");
            if (!TextUtils.isEmpty(cookie)) {
                final CryptoHelper.EncryptedPair iVPairCookie = CryptoHelper.encryptWithIv(cookie, oldCryptKey);
                secretStorageEditor.putString(
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a", iVPairCookie.iv);
                secretStorageEditor.putString(
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00", iVPairCookie.data);
            }
            // One apply commits every per-user copy above, including the cookie pair when present.
            secretStorageEditor.apply();

            // 取得したYIDをシークレットキーで暗号化しセーブする
            final CryptoHelper.EncryptedPair iVPairLoginYid = CryptoHelper.encryptWithIv(userIdString, oldCryptKey);
            // The YID is encrypted once, and the same ciphertext and IV are stored both as the
            // login YID and as the linked YID list. As a result, the list starts out holding just
            // this one YID.
            final String encryptedLoginYid = iVPairLoginYid.data;
            final String loginYidIv = iVPairLoginYid.iv;
            // ログインYID
            commonStorage.putString(
                    "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5",
                    encryptedLoginYid
            );
            commonStorage.putString(
                    "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634",
                    loginYidIv
            );

            // 連携YIDリスト
            commonStorage.putString(
                    "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0",
                    encryptedLoginYid
            );
            commonStorage.putString(
                    "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06",
                    loginYidIv
            );
        }

        // シークレットキーを暗号化しセーブする(key保存)
        final SharedPreferences.Editor commonStorageEditor = commonStorage.prefs.edit();
        // The key is saved back in the form that matches the flag. It is wrapped with the keystore
        // key when keystore_migrated is set; otherwise it is bit-inverted and Base64-encoded.
        // getSecretKey reads back both forms. If wrapping fails, the exception is swallowed and no
        // key entry is put into the common store.
        if (commonStorage.prefs.getBoolean("keystore_migrated", false)) {
            // キーストアの鍵で暗号化する
            final KeyStoreKey aesKeyV2 = KeyStoreProvider.getKey(context);
            try {
                // SecretKeyを保存する
                commonStorageEditor.putString(
                        "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede",
                        CryptoHelper.encryptRsa(oldCryptKey, aesKeyV2)
                );
            } catch (CybeVioSecureException ignored) {
                //トークンの暗号化失敗
            }

        } else {
            // ビット反転する
            final int size = oldCryptKey.length;
            // The same byte flip as on the read path, so a key byte 0xF0 is stored as 0x0F.
            byte[] secretKeyByte = new byte[size];
            for (int i = 0; i < size; i++) {
                secretKeyByte[i] = (byte) ~oldCryptKey[i];
            }

            // Byte配列からBase64文字列になおす
            final String bit = Base64.encodeToString(secretKeyByte, Base64.DEFAULT);

            // Base64文字列をセーブする
            commonStorageEditor.putString(
                    "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede",
                    bit
            );
        }

        // SharedIdToken
        PrefsStore.copyEncrypted(
                commonStorageEditor, defaultStorage,
                "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f",
                "shared_id_token",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994",
                oldCryptKey
        );

        // SharedSnonce
        commonStorageEditor.putString(
                "shared_snonce",
                PrefsStore.getWithFallback(defaultStorage, "shared_snonce", null)
        );

        // 移行処理完了目印保存
        // 'account_migrated' フラグを設定
        commonStorageEditor.putBoolean("account_migrated", true);
        // migration_versionを設定
        commonStorageEditor.putInt("migration_version", 1);
        // The shared ID token, shared_snonce, account_migrated and version 1 are committed in this
        // single apply. This happens after the per-user and login YID writes above.
        commonStorageEditor.apply();
    }

    /**
     * データ移行(バージョン1から2)<br>
     * YIDごとのデータと共通データを新しいキーに移す
     */
    public final void migrateFrom1To2(@NonNull Context context) {
        // 共通データストレージ
        final MigrationStore commonStorage = getCommonStorage(context);
        // 共通データ暗号化鍵
        final byte[] commonKey = getSecretKey(context);

        // 連携済みユーザーID
        final String loginYidListString = commonStorage.getString(
                "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0"
        );
        // The linked list is decrypted with the common key and its own IV. A missing list, a
        // missing IV, empty plain text or bad padding each leave loginYidList null. In that case
        // the per-YID loop is skipped and only the common entries below are moved.
        List<String> loginYidList = null;
        if (!TextUtils.isEmpty(loginYidListString)) {
            final String iv = commonStorage.getString(
                    "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06"
            );
            if (!TextUtils.isEmpty(iv)) {
                try {
                    final String dLoginYidListString = CryptoHelper.decryptWithIv(loginYidListString, iv, commonKey);
                    if (!TextUtils.isEmpty(dLoginYidListString)) {
                        // The list is split on commas as in loadYidList, so "abc,def" gives two
                        // YIDs to migrate.
                        String[] yidList = dLoginYidListString.split(",");
                        loginYidList = new ArrayList<>(yidList.length);
                        Collections.addAll(loginYidList, yidList);
                    }
                } catch (BadPaddingException e) {
                    loginYidList = null;
                }
            }
        }

        if (loginYidList != null) {
            // YIDごとにマイグレーションを行う
            for (String loginYid : loginYidList) {
                // YIDは小文字で保存する
                loginYid = loginYid.toLowerCase();

                // The store is opened with the lower-cased YID. This matches the lower-cased prefs
                // names that migrateFrom0To1 created and that the later steps open.
                PrefsStore accountStore = new SecretStore(context, loginYid);
                // This editor only carries the removals of the old entries. It is applied once,
                // after all six values have been moved to new entries.
                final SharedPreferences.Editor accountStorageEditor = accountStore.prefs.edit();

                // 旧キーから復号化する
                final String accessTokenLegacyKey = accountStore.readDecrypted(
                        "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                        "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                        commonKey
                );

                // Each readDecrypted call takes a value entry and its IV entry and returns plain
                // text under the common key. The variables named ...LegacyKey hold these decrypted
                // values, not keys. The six pairs cover the access token, refresh token, ID token
                // string, user ID, user info and cookie.
                final String refreshTokenLegacyKey = accountStore.readDecrypted(
                        "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                        "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                        commonKey
                );

                final String idTokenStringLegacyKey = accountStore.readDecrypted(
                        "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                        "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3",
                        commonKey
                );

                final String ycIdLegacyKey = accountStore.readDecrypted(
                        "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                        "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                        commonKey
                );

                final String userAttributesLegacyKey = accountStore.readDecrypted(
                        "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                        "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9",
                        commonKey
                );

                final String cookieLegacyKey = accountStore.readDecrypted(
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00",
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a",
                        commonKey
                );

                // 新キーで保存
                accountStore.putEncrypted(
                        accessTokenLegacyKey,
                        "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771",
                        commonKey
                );

                // putEncrypted takes the value first and the new entry second. Later steps read
                // these new entries: migrateFrom3To4 checks the ID token entry, and
                // migrateFrom5To6 copies the access token, refresh token, ID token and user info
                // entries.
                accountStore.putEncrypted(
                        refreshTokenLegacyKey,
                        "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c",
                        commonKey
                );

                accountStore.putEncrypted(
                        idTokenStringLegacyKey,
                        "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d",
                        commonKey
                );

                // The user ID copy written here is removed again by migrateFrom2To3.
                accountStore.putEncrypted(
                        ycIdLegacyKey,
                        "d0f3f382b3d0f6d3db67b02a71c6cfe5500c1b78bd078d890ed3495ac393273e",
                        commonKey
                );

                accountStore.putEncrypted(
                        userAttributesLegacyKey,
                        "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530",
                        commonKey
                );

                // The cookie copy written here is removed again by migrateFrom4To5.
                accountStore.putEncrypted(
                        cookieLegacyKey,
                        "a6648809e6705a1899439223cf3697b25b297af8b707ea7500893a2ecd5a5b9f",
                        commonKey
                );

                // 旧キーを削除
                accountStorageEditor.remove(
                        "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e"
                );

                // All twelve old entries, each value with its IV, are removed through the editor
                // taken above. The access_token_exp, iss, aud, exp and iat copies from
                // migrateFrom0To1 are not touched here. The expiration copy is later carried into
                // the shared account store by migrateFrom5To6.
                accountStorageEditor.remove(
                        "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653"
                );

                accountStorageEditor.remove(
                        "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83"
                );

                accountStorageEditor.remove(
                        "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21"
                );

                accountStorageEditor.remove(
                        "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79"
                );

                accountStorageEditor.remove(
                        "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3"
                );

                accountStorageEditor.remove(
                        "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b"
                );

                accountStorageEditor.remove(
                        "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6"
                );

                accountStorageEditor.remove(
                        "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b"
                );

                accountStorageEditor.remove(
                        "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9"
                );

                accountStorageEditor.remove(
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00"
                );

                accountStorageEditor.remove(
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a"
                );

                // One apply per YID commits that YID's removals before the loop moves to the next
                // YID.
                accountStorageEditor.apply();
            }
        }

        // The common entries are moved the same way. The value commented as the shared ID token
        // goes to the entry that migrateData removes at 6→7. The login YID goes to the entry that
        // loadLoginYid reads, and the linked list goes to the entry that loadYidListString reads.
        final SharedPreferences.Editor commonStorageEditor = commonStorage.prefs.edit();

        // 共有IDトークン
        final String loginYidLegacyKey = commonStorage.readDecrypted(
                "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994",
                commonKey
        );

        // ログインYID
        final String idTokenYidLegacyKey = commonStorage.readDecrypted(
                "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5",
                "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634",
                commonKey
        );

        // 連携YIDリスト
        final String yidYidLegacyKey = commonStorage.readDecrypted(
                "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0",
                "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06",
                commonKey
        );

        // 新キーで保存
        commonStorage.putEncrypted(
                loginYidLegacyKey,
                "ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9",
                commonKey
        );

        // Names here do not follow the data. idTokenYidLegacyKey holds the login YID, which is
        // written to the entry that saveLoginYid and loadLoginYid use.
        commonStorage.putEncrypted(
                idTokenYidLegacyKey,
                "74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6",
                commonKey
        );

        commonStorage.putEncrypted(
                yidYidLegacyKey,
                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                commonKey
        );

        // 旧キーを削除
        commonStorageEditor.remove("4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f");

        // Removing the IVs together with the values leaves no old-format common entry behind.
        commonStorageEditor.remove("36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");

        commonStorageEditor.remove("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5");

        commonStorageEditor.remove("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");

        commonStorageEditor.remove("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");

        commonStorageEditor.remove("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");

        // migration_versionを設定
        commonStorageEditor.putInt("migration_version", 2);
        // Version 2 is committed in the same apply as the removals, so migrateData moves straight
        // on to 2→3.
        commonStorageEditor.apply();
    }

    /**
     * 内部マイグレーション(バージョン2から3)<br>
     * YIDごとの不要なデータを削除する
     */
    public final void migrateFrom2To3(@NonNull final Context context) {
        // The linked list is read with loadYidList, which expects the comma form this entry still
        // holds at this stage. Each YID's prefs are then trimmed.
        final MigrationStore commonStorage = getCommonStorage(context);
        List<String> loginYidList = loadYidList(commonStorage, getSecretKey(context));
        if (loginYidList != null) {
            for (String loginYid : loginYidList) {
                final SharedPreferences.Editor editor = context.getSharedPreferences(
                        "YConnectSecret4" + loginYid.toLowerCase(), Context.MODE_PRIVATE
                ).edit();
                // nonce was copied only by migrateFrom0To1. Removing a missing entry from
                // SharedPreferences has no effect, so YIDs that never had it pass through
                // unchanged.
                editor.remove("nonce");

                // user_id
                editor.remove("d0f3f382b3d0f6d3db67b02a71c6cfe5500c1b78bd078d890ed3495ac393273e");

                // iss
                editor.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");

                // aud
                editor.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");

                // exp
                editor.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");

                // iat
                editor.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");

                // Each YID gets its own apply. A null list skips the loop, but the version still
                // advances below.
                editor.apply();
            }
        }

        // データ移行バージョンを設定する
        final SharedPreferences.Editor editor = commonStorage.prefs.edit();
        // account_migrated, set by migrateFrom0To1, is dropped here, and version 3 is written in
        // the same apply.
        editor.remove("account_migrated");
        editor.putInt("migration_version", 3);
        editor.apply();
    }

    /**
     * 内部マイグレーション(バージョン3から4)<br>
     * IDトークンが保存されていないYIDのデータを削除し、連携中のYIDリストとログイン中のYIDから外す
     */
    public final void migrateFrom3To4(@NonNull final Context context) {
        final MigrationStore commonStorage = getCommonStorage(context);
        String migrationLoginUserId = null;
        // Walks the linked YIDs and stops at the first one whose store has no ID token. That store
        // is cleared entirely, so at most one YID is handled per run of this step.
        List<String> yidList = loadYidList(commonStorage, getSecretKey(context));
        if (yidList != null) {
            for (String yid : yidList) {
                final SharedPreferences secretStorage = context.getSharedPreferences(
                        "YConnectSecret4" + yid.toLowerCase(), Context.MODE_PRIVATE
                );
                // IDトークンが空の時はデータを削除する
                if (TextUtils.isEmpty(
                        secretStorage.getString(
                                "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d", null
                        )
                )) {
                    // clear wipes every entry in that YID's prefs file, not only the token
                    // entries.
                    secretStorage.edit().clear().apply();
                    migrationLoginUserId = yid;
                    break;
                }
            }
        }
        // The chosen YID is removed from the linked list. If it is also the login YID, the login
        // entry is dropped too, and both comparisons ignore case.
        if (!TextUtils.isEmpty(migrationLoginUserId)) {
            // loginYidListからログインユーザーIDを削除する
            synchronized (this) {
                if (TextUtils.isEmpty(migrationLoginUserId)) {
                    Log.w(TAG, "Failed to delete login yid. YID is empty.");
                } else {
                    // loadLoginYidList parses the entry through AccountKeyMap. The shortened list
                    // is written back comma-joined and encrypted; for example, [a, b] minus a
                    // becomes "b".
                    final List<String> loginYidList = loadLoginYidList(context);
                    final String savedLoginYid = StringListUtil.findIgnoreCase(migrationLoginUserId, loginYidList);
                    if (savedLoginYid != null) {
                        loginYidList.remove(savedLoginYid);
                        final MigrationStore storage = getCommonStorage(context);
                        final byte[] key = getSecretKey(context);
                        storage.putString(
                                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                                CryptoHelper.encryptCombined(TextUtils.join(",", loginYidList), key)
                        );
                        // The stored spelling replaces the one found earlier, so the login check
                        // below compares the form kept in the list.
                        migrationLoginUserId = savedLoginYid;
                    }
                    // equalsIgnoreCase is called on the non-empty YID, so a null from
                    // loadLoginYid, meaning no login YID is stored, simply compares as different.
                    if (migrationLoginUserId.equalsIgnoreCase(loadLoginYid(context))) {
                        getCommonStorage(context).remove(
                                "74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6"
                        );
                    }
                }
            }
        }
        // Version 4 is written before the default store is emptied.
        final SharedPreferences.Editor editor = commonStorage.prefs.edit();
        editor.putInt("migration_version", 4);
        editor.apply();

        // デフォルトストレージのデータ初期化
        final SharedPreferences defaultStorage = context.getSharedPreferences(
                "YConnectSecret4" + "default_yid".toLowerCase(), Context.MODE_PRIVATE
        );
        final SharedPreferences.Editor defaultEditor = defaultStorage.edit();
        for (String key : defaultStorage.getAll().keySet()) {
            defaultEditor.remove(key);
        }
        defaultEditor.apply();
    }

    /**
     * 内部マイグレーション(バージョン4から5)<br>
     * YIDごとのCookieデータを削除する
     */
    public final void migrateFrom4To5(@NonNull final Context context) {
        final MigrationStore commonStorage = getCommonStorage(context);
        final byte[] secretKey = getSecretKey(context);

        // 連携済みYIDリスト
        List<String> loginYIDList = loadYidList(commonStorage, secretKey);
        // For each linked YID, the entry that migrateFrom1To2 filled with the re-encrypted cookie
        // is removed. With no list, only the version changes.
        if (loginYIDList != null) {
            for (String yid : loginYIDList) {
                final SharedPreferences.Editor editor = context.getSharedPreferences(
                        "YConnectSecret4" + yid.toLowerCase(), Context.MODE_PRIVATE
                ).edit();
                editor.remove("a6648809e6705a1899439223cf3697b25b297af8b707ea7500893a2ecd5a5b9f");
                editor.apply();
            }
        }
        // Version 5 is written whether or not the list loaded.
        final SharedPreferences.Editor editor = commonStorage.prefs.edit();
        editor.putInt("migration_version", 5);
        editor.apply();
    }

    /**
     * 内部マイグレーション(バージョン5から6)<br>
     * YIDごとにアカウントキーを割り当て、YIDごとのデータをアカウントキー付きのキーで保存し直す
     */
    public final void migrateFrom5To6(@NonNull final Context context) {
        // The same entry is loaded in two forms: as a comma list for the YIDs to move, and as raw
        // text to try as an AccountKeyMap.
        final MigrationStore commonStorage = getCommonStorage(context);
        final byte[] secretKey = getSecretKey(context);
        // csv形式のYIDリスト
        List<String> loginYIDList = loadYidList(commonStorage, secretKey);
        // AccountKeyMap形式の文字列
        String accountKeyMapString = loadYidListString(commonStorage, secretKey);
        AccountKeyMap accountMap = new AccountKeyMap();
        // すでにAccountMapが空でない場合はAccountMapとして保存して処理を終了させる
        if (!TextUtils.isEmpty(accountKeyMapString)) {
            // When setAccountMap yields at least one entry, the map text is re-encrypted and saved
            // as is, and version 6 is written. The per-YID copying and file deletion below are
            // then skipped.
            accountMap.setAccountMap(accountKeyMapString);
            if (accountMap.size() > 0) {
                // 保存する
                String accountMapString = accountMap.toString();
                final SharedPreferences.Editor editor = commonStorage.prefs.edit();
                editor.putString(
                        "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                        CryptoHelper.encryptCombined(accountMapString, secretKey)
                );
                editor.putInt("migration_version", 6);
                editor.apply();
                return;
            } else {
                // 空なのでクリアする
                accountMap.clear();
            }
        }
        // loginYidListがnullの場合は何もしない
        if (loginYIDList != null) {
            // Each YID gets a fresh random UUID as its account key, stored in the map under the
            // YID spelling from the list.
            for (String yid : loginYIDList) {
                // ランダムなアカウントKeyの作成(LoginIdに対して唯一のアカウントKeyを割り当てる)
                String accountKey;
                synchronized (this) {
                    // Key creation is wrapped in the instance lock, as getAccountKey does.
                    accountKey = UUID.randomUUID().toString();
                }
                // マップにaccountKeyとloginIdを作成する
                accountMap.setYidAccountKey(yid, accountKey);
                // ログインIDを元にすでにデータが入っているPrefsの取得
                final SharedPreferences secretStorage = context.getSharedPreferences(
                        "YConnectSecret4" + yid.toLowerCase(), Context.MODE_PRIVATE
                );
                // 保存先のPrefsの取得
                final SharedPreferences accountStorage = context.getSharedPreferences(
                        "d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE
                );
                // 保存先のキーにはアカウントキーを付ける
                String accountKeySuffix = "_" + accountKey;
                // All accounts share one prefs file, kept apart by appending "_" and the account
                // key to each original entry name. For example, YID abc's access token lands under
                // the access-token entry name, plus "_", plus abc's UUID.
                String accessTokenExpKey = "bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33"
                        + accountKeySuffix;
                String accessTokenKey = "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771"
                        + accountKeySuffix;
                String refreshTokenKey = "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c"
                        + accountKeySuffix;
                String idTokenKey = "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d"
                        + accountKeySuffix;
                String userInfoKey = "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530"
                        + accountKeySuffix;
                // yidユーザーの保存先からデータを取り出して新しい保存先に保存する。
                SharedPreferences.Editor accountPrefsEditor = accountStorage.edit();
                // アクセストークンの有効期限
                long accessTokenExp = secretStorage.getLong(
                        "bd6ac3e0466617f17c2f166c93f687b9ca733f0fa788b7292c73c016dfc44d33", -1L);
                // -1 is the default for a missing value, so an absent expiration is not copied.
                // All values move as stored, still encrypted with the common key.
                if (accessTokenExp != -1L) {
                    accountPrefsEditor.putLong(accessTokenExpKey, accessTokenExp);
                }
                // アクセストークン
                String accessToken = secretStorage.getString(
                        "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", null);
                // Empty or missing strings are skipped rather than copied as empty entries. The
                // same rule applies to the refresh token, ID token and user info below.
                if (!TextUtils.isEmpty(accessToken)) {
                    accountPrefsEditor.putString(accessTokenKey, accessToken);
                }
                // リフレッシュトークン
                String refreshToken = secretStorage.getString(
                        "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c", null);
                if (!TextUtils.isEmpty(refreshToken)) {
                    accountPrefsEditor.putString(refreshTokenKey, refreshToken);
                }
                // IDトークン
                String idToken = secretStorage.getString(
                        "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d", null);
                if (!TextUtils.isEmpty(idToken)) {
                    accountPrefsEditor.putString(idTokenKey, idToken);
                }
                // ユーザー情報
                String userInfo = secretStorage.getString(
                        "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530", null);
                if (!TextUtils.isEmpty(userInfo)) {
                    accountPrefsEditor.putString(userInfoKey, userInfo);
                }
                // 保存する
                accountPrefsEditor.apply();
            }
        }
        // 保存する
        String accountMapString = accountMap.toString();
        // The filled map replaces the comma list in the same entry, encrypted with
        // encryptCombined, and version 6 goes in the same apply.
        final SharedPreferences.Editor editor = commonStorage.prefs.edit();
        editor.putString(
                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                CryptoHelper.encryptCombined(accountMapString, secretKey)
        );
        editor.putInt("migration_version", 6);
        editor.apply();
        // ここで元データを削除する
        if (loginYIDList != null) {
            // The old per-YID prefs files are deleted only after the map and version are queued
            // for writing, and only for YIDs taken from the comma list.
            for (String yid : loginYIDList) {
                context.deleteSharedPreferences("YConnectSecret4" + yid.toLowerCase());
            }
        }
    }

    /**
     * アクセストークンを保存する
     *
     * @param context     コンテキスト
     * @param accountKey  ログインユーザーID
     * @param accessToken アクセストークン
     */
    public final synchronized void saveAccessToken(@NonNull Context context,
                                                   @NonNull String accountKey,
                                                   @NonNull Token2 accessToken) {
        // Both checks log and return without writing. The @NonNull annotations do not stop a null
        // argument at run time, which is why the second check exists.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to save AccessToken. YID is empty.");
            return;
        } else if (accessToken == null) {
            Log.w(TAG, "Failed to save AccessToken. token is null.");
            return;
        }
        String encryptedRefreshToken = null;
        // lastError is reset on every save. Within this class, this is its only write.
        lastError = null;

        // getAccountStorage may create and save a new account key when the YID has none, so saving
        // a token also registers the YID in the map.
        final SecretStore accountStorage = getAccountStorage(context, accountKey);

        // アクセストークン
        final byte[] commonKey = getSecretKey(context);
        // The access and refresh tokens are each encrypted separately with encryptCombined under
        // the common key. The expiration is stored as a plain long.
        final String encryptedAccessToken = CryptoHelper.encryptCombined(accessToken.accessToken, commonKey);
        final String refreshToken = accessToken.refreshToken;
        final long accessTokenExp = accessToken.expiration;
        if (!TextUtils.isEmpty(refreshToken)) {
            encryptedRefreshToken = CryptoHelper.encryptCombined(refreshToken, commonKey);
        }

        final SharedPreferences.Editor accountStorageEditor = accountStorage.prefs.edit();

        // アクセストークンを保存する
        accountStorageEditor.putString(accountStorage.accessTokenKey, encryptedAccessToken);

        // アクセストークンの有効期限を保存する
        accountStorageEditor.putLong(accountStorage.expirationKey, accessTokenExp);

        // リフレッシュトークンを保存する
        if (!TextUtils.isEmpty(encryptedRefreshToken)) {
            // When the new token has no refresh token, nothing overwrites the refresh token
            // already stored for the account, so the old one stays in place.
            accountStorageEditor.putString(accountStorage.refreshTokenKey, encryptedRefreshToken);
        }
        // Access token, expiration and optional refresh token are committed together in one apply.
        accountStorageEditor.apply();
    }

    /**
     * ログインユーザIDを保存する
     *
     * @param context コンテキスト
     * @param loginYid ログインYID
     */
    public final synchronized void saveLoginYid(@NonNull Context context, @NonNull String loginYid) {
        // An empty YID logs and returns without touching the stored login YID.
        if (TextUtils.isEmpty(loginYid)) {
            Log.w(TAG, "Failed to save login YID. YID is empty.");
            return;
        }

        final MigrationStore commonStorage = getCommonStorage(context);
        final byte[] secretKey = getSecretKey(context);

        // The YID is encrypted whole and stored in the entry that loadLoginYid decrypts and that
        // deleteLoginYid and migrateFrom3To4 remove.
        final String encryptedUserId = CryptoHelper.encryptCombined(loginYid, secretKey);
        commonStorage.putString("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6", encryptedUserId);
    }

    /**
     * snonceを保存する
     *
     * @param context Context
     * @param snonce  snonce
     */
    public final synchronized void saveSnonce(@NonNull Context context, @NonNull String snonce) {
        // Empty input logs and returns. A non-empty snonce is stored as plain text, unlike the
        // encrypted common values, and loadSnonce reads it back the same way.
        if (TextUtils.isEmpty(snonce)) {
            Log.w(TAG, "Failed to save snonce. snonce is null.");
            return;
        }

        // 共通データストレージ
        final MigrationStore commonStorage = getCommonStorage(context);

        // 保存する
        commonStorage.putString("shared_snonce", snonce);
    }

    /**
     * ユーザ情報を保存する
     *
     * @param context       コンテキスト
     * @param accountKey    ログインユーザーID
     * @param userInfoUpper ユーザ情報
     */
    public final synchronized void saveUserInfo(@NonNull Context context,
                                                @NonNull String accountKey,
                                                @NonNull UserInfoObject userInfoUpper) {
        // An empty YID or a null object logs and returns before any storage is opened.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to save UserInfo. YID is empty.");
            return;
        } else if (userInfoUpper == null) {
            Log.w(TAG, "Failed to save userInfoObject. userInfoObject is null.");
            return;
        }

        // Opening the account store can create a new account key for a YID that has none.
        final SecretStore accountStorage = getAccountStorage(context, accountKey);

        // ユーザ情報オブジェクトをJSONに変換後に暗号化する
        final Gson gson = new Gson();
        // Gson turns the object into JSON, which is then encrypted whole with the common key.
        // loadUserInfo reverses these steps.
        final String userInfoJson = gson.toJson(userInfoUpper);
        final byte[] commonKey = getSecretKey(context);
        final String encryptedUserInfoJson = CryptoHelper.encryptCombined(userInfoJson, commonKey);

        // 保存する
        accountStorage.putString(accountStorage.userInfoKey, encryptedUserInfoJson);
    }

    /**
     * アクセストークンを削除する
     *
     * @param context   コンテキスト
     * @param accountKey ログインユーザーID
     */
    public final synchronized void deleteAccessToken(@NonNull Context context, @NonNull String accountKey) {
        // An empty YID logs and returns.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to delete AccessToken. YID is empty.");
            return;
        }

        final SecretStore accountStorage = getAccountStorage(context, accountKey);
        final SharedPreferences.Editor accountStorageEditor = accountStorage.prefs.edit();

        // Access token, expiration and refresh token are removed together in one apply, so
        // loadAccessTokenForYid afterwards returns null for this account.
        accountStorageEditor.remove(accountStorage.accessTokenKey);
        accountStorageEditor.remove(accountStorage.expirationKey);
        accountStorageEditor.remove(accountStorage.refreshTokenKey);
        accountStorageEditor.apply();
    }

    /**
     * 連携アカウントの各種データを削除する
     *
     * @param context  コンテキスト
     * @param yid ログインユーザーID
     */
    public final void clearAccountData(@NonNull final Context context, @NonNull final String yid) {
        // Unlike the other delete methods, this one is not synchronized. getAccountKey calls it
        // while holding the instance lock when it drops the eldest entry. An empty YID is ignored
        // without a log line.
        if (!TextUtils.isEmpty(yid)) {
            final SecretStore storage = getAccountStorage(context, yid);
            final SharedPreferences.Editor editor = storage.prefs.edit();
            // アクセストークンを削除
            editor.remove(storage.expirationKey);
            // Removes the token triple, the ID token and the user info, which are all the
            // per-account entries this class writes.
            editor.remove(storage.accessTokenKey);
            editor.remove(storage.refreshTokenKey);

            // IDトークンを削除
            editor.remove(storage.idTokenKey);

            // ユーザー情報を削除
            editor.remove(storage.userInfoKey);
            editor.apply();
        }
    }

    /**
     * idTokenを削除する
     *
     * @param context   コンテキスト
     * @param accountKey  ログインユーザーID
     */
    public final synchronized void deleteIdToken(@NonNull Context context, @NonNull String accountKey) {
        // An empty YID logs and returns.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to delete IdTokenString. YID is empty.");
            return;
        }

        final SecretStore accountStorage = getAccountStorage(context, accountKey);
        // Only the ID token entry is removed. loadIdTokenString calls this when decryption fails,
        // and loadIdToken calls it when parsing fails.
        accountStorage.remove(accountStorage.idTokenKey);
    }

    /**
     * LoginYIDList、ログイン中のユーザーYIDからの削除
     * @param yid LoginYIDはYID
     */
    public final void deleteLoginYid(@NonNull Context context, @NonNull String yid) {
        // Removes the YID from the account-key map and, if it is the login YID, clears the login
        // entry. Case is ignored: "UserA" stored in the map is matched by "usera".
        synchronized (this) {
            if (TextUtils.isEmpty(yid)) {
                Log.w(TAG, "Failed to delete login yid. YID is empty.");
                return;
            }

            // The stored spelling is looked up first. If none matches, the map is left alone and
            // only the login check below runs.
            final String migrationLoginUserId = StringListUtil.findIgnoreCase(yid, loadLoginYidList(context));

            String loginYIDListString = null;
            // ログインYID一覧
            if (migrationLoginUserId != null) {
                synchronized (this) {
                    loginYIDListString = loadYidListString(getCommonStorage(context), getSecretKey(context));
                }
                // The map is rebuilt from the decrypted text, the entry is removed, and the map is
                // written back re-encrypted under the common key.
                AccountKeyMap loginYIDListMap = new AccountKeyMap(loginYIDListString);
                loginYIDListMap.remove(migrationLoginUserId);
                loginYIDListString = loginYIDListMap.toString();
                // A null toString result skips the save and only logs. The login check still runs
                // afterwards.
                if (loginYIDListString == null) {
                    Log.w(TAG, "Failed to save loginYIDListString. loginYIDListString is null.");
                } else {
                    final MigrationStore commonStorage = getCommonStorage(context);
                    final byte[] secretKey = getSecretKey(context);
                    final String encryptedLoginYIDList = CryptoHelper.encryptCombined(loginYIDListString, secretKey);
                    commonStorage.putString("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                            encryptedLoginYIDList);
                }
                // From here on, yid holds the spelling stored in the map.
                yid = migrationLoginUserId;
            }

            // ログイン中のユーザーYID
            if (!yid.equalsIgnoreCase(loadLoginYid(context))) {
                return;
            }
            // 連携を削除する
            final MigrationStore commonStorage = getCommonStorage(context);
            // Only the login entry is removed. The account's token and user data stay in its
            // account store.
            commonStorage.remove("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
        }
    }

    /**
     * ユーザ情報を削除する
     *
     * @param context コンテキスト
     * @param yid  ログインユーザーID
     */
    public final synchronized void deleteUserInfo(@NonNull Context context, @NonNull String yid) {
        // An empty YID logs and returns.
        if (TextUtils.isEmpty(yid)) {
            Log.w(TAG, "Failed to delete UserInfo. YID is empty.");
            return;
        }

        final SecretStore accountStorage = getAccountStorage(context, yid);
        // Only the user info entry is removed. loadUserInfo calls this when decryption fails.
        accountStorage.remove(accountStorage.userInfoKey);
    }

    /**
     * accountKeyを取得する<br>
     * 保存されていない場合は作成して保存する
     *
     * @param context Context
     * @param yid ログインユーザーID
     */
    @NonNull
    public final String getAccountKey(@NonNull Context context, @NonNull String yid) {
        // An empty YID logs and returns null.
        if (TextUtils.isEmpty(yid)) {
            Log.w(TAG, "Failed to get savedAccountKey. YID is empty.");
            return null;
        }
        String loginYIDListString;
        synchronized (this) {
            // The map text is read under the instance lock and then parsed outside it.
            loginYIDListString = loadYidListString(getCommonStorage(context), getSecretKey(context));
        }
        AccountKeyMap loginYIDListMap = new AccountKeyMap(loginYIDListString);
        // LoginYIDListからLoginYIDに該当するデータを取得する
        // 大文字小文字が違うパターンを追加する
        final String loginUserId = StringListUtil.findIgnoreCase(yid, loginYIDListMap.getLoginYIDList());

        // Matching ignores case, so "UserA" and "usera" share one account key. When the lookup
        // gives an empty key, the branch below creates one.
        String savedAccountKey = loginYIDListMap.getAccountKey(loginUserId);
        if (TextUtils.isEmpty(savedAccountKey)) {
            String accountKey;
            synchronized (this) {
                // A new random UUID becomes the account key. It is stored under the YID exactly as
                // passed in, not under a stored spelling.
                accountKey = UUID.randomUUID().toString();

                // マップにaccountKeyとloginIdを作成する
                loginYIDListMap.setYidAccountKey(yid, accountKey);
                // 1件を超えた場合は一番古いものを削除する
                if (loginYIDListMap.size() > 1) {
                    // When the map now holds more than one YID, the entry that getEldestEntryKey
                    // names is removed. Its tokens, ID token and user info are cleared through
                    // clearAccountData. For example, a map holding a, plus a new b, has size 2, so
                    // a's entry and data are dropped.
                    String yidDelReq = loginYIDListMap.getEldestEntryKey();
                    loginYIDListMap.remove(yidDelReq);
                    // 連携解除情報削除
                    clearAccountData(context, yidDelReq);
                }
                // 保存する
                String loginYidListString = loginYIDListMap.toString();
                // The updated map is saved re-encrypted. A null toString skips the save, but the
                // new key is still returned.
                if (loginYidListString == null) {
                    Log.w(TAG, "Failed to save loginYIDListString. loginYIDListString is null.");
                } else {
                    final MigrationStore commonStorage = getCommonStorage(context);
                    final byte[] secretKey = getSecretKey(context);
                    final String encryptedLoginYIDList = CryptoHelper.encryptCombined(loginYidListString, secretKey);
                    commonStorage.putString("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                            encryptedLoginYIDList);
                }
            }
            // The caller gets the new key whether or not the map was saved.
            return accountKey;
        }
        return savedAccountKey;
    }

    /**
     * YIDのアカウントキーに紐づいたストレージを取得する
     *
     * @param context Context
     * @param accountKey ログインユーザーID
     * @return SecretStore
     */
    @NonNull
    public final SecretStore getAccountStorage(@NonNull Context context, @NonNull String accountKey) {
        // The parameter is a YID despite its name. It is swapped for the account key from
        // getAccountKey, which may create one, and a SecretStore is built on that key.
        accountKey = getAccountKey(context, accountKey);
        // ユーザーごとに保存先を変更する
        return new SecretStore(context, 0, accountKey);
    }

    /**
     * 共通データ保存ストレージを取得する
     *
     * @param context Context
     * @return MigrationStore
     */
    @NonNull
    public final MigrationStore getCommonStorage(@NonNull final Context context) {
        // The store is created on first use and cached in the commonStorage field. This method
        // takes no lock of its own. The common entries used here live in the "CybeVioSecretCommon"
        // prefs file.
        if (commonStorage == null) {
            final MigrationStore storage = new MigrationStore();
            storage.prefs = context.getSharedPreferences(
                    "CybeVioSecretCommon",
                    Context.MODE_PRIVATE
            );
            commonStorage = storage;
        }
        return commonStorage;
    }

    /**
     * 共通データの暗号化鍵を取得する
     *
     * @param context アプリケーションコンテキスト
     * @return AES鍵
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public final byte[] getSecretKey(@NonNull Context context) {
        // 既に保持している場合は、それを使う
        final byte[] currentKey = secretKey;
        // Fast path: a cached key is returned without locking. Otherwise the check is repeated
        // under the instance lock, so only one caller builds and caches the key.
        if (currentKey != null) {
            return currentKey;
        }

        byte[] cryptKey;
        // 暗号化鍵を生成(または読み込み)する
        synchronized (this) {
            cryptKey = secretKey;
            if (cryptKey == null) {
                // commonストレージ
                final MigrationStore commonStorage = getCommonStorage(context);

                // 暗号鍵を読み出す
                final String cryptKeyBase64;
                // Reads of the key entry are also done under the commonStorage lock.
                synchronized (commonStorage) {
                    cryptKeyBase64 = commonStorage.getString(
                            "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede");
                }
                if (!TextUtils.isEmpty(cryptKeyBase64)) {
                    boolean useKeyStore = false;
                    // The keystore path is taken when keystore_migrated is set and the key entry,
                    // read again, is non-empty. Otherwise the stored text is treated as
                    // bit-inverted Base64.
                    if (commonStorage.prefs.getBoolean("keystore_migrated", false)) {
                        final String aesCryptKeyBase64V2;
                        synchronized (commonStorage) {
                            aesCryptKeyBase64V2 = commonStorage.getString(
                                    "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede");
                        }
                        if (!TextUtils.isEmpty(aesCryptKeyBase64V2)) {
                            useKeyStore = true;
                        }
                    }

                    // キーストアの鍵で暗号化されている場合
                    if (useKeyStore) {
                        // The keystore key is fetched only on the keystore path. The same key is
                        // reused below to wrap a replacement key if unwrapping fails.
                        final KeyStoreKey keyStoreKey = KeyStoreProvider.getKey(context);
                        try {
                            // シークレットキーを復号化する
                            cryptKey = CryptoHelper.decryptRsa(cryptKeyBase64, keyStoreKey);
                        } catch (CybeVioSecureException e) {
                            // 復号時にエラーが発生した場合は、暗号化鍵などを削除して操作をやり直させるようにする
                            Log.e(TAG, "Failed to decrypt the SecretKey.");
                            // When unwrapping fails, four common entries are removed: the login
                            // YID, the entry read by loadSharedIdToken, the wrapped key itself and
                            // the account-key map. A new key then replaces the old one.
                            commonStorage.remove("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
                            commonStorage.remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
                            commonStorage.remove("6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede");
                            commonStorage.remove("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789");
                            // An exception report is sent only when the value read into clientId
                            // is non-empty.
                            final String clientId = YJLoginManager.getInstance().e();
                            ErrorReporter errorReporter = null;
                            if (!TextUtils.isEmpty(clientId)) {
                                errorReporter = new ErrorReporter(context, clientId);
                            }
                            if (errorReporter != null) {
                                errorReporter.reportException("getSecretKey", e);
                            }
                            // secretKeyを再作成する
                            this.secretKey = jp.co.weltalin.cybevio.data.cipher.SecretKeyGenerator.c();
                            // The value from SecretKeyGenerator.c() is cached and length-checked
                            // before it is wrapped and saved, so it is returned even if saving
                            // fails. In that case the key entry stays removed, and a later
                            // instance with an empty field generates yet another key.
                            reportKeyLength(context, "regenerate", this.secretKey);
                            try {
                                final String encryptStr = CryptoHelper.encryptRsa(this.secretKey, keyStoreKey);

                                final SharedPreferences.Editor commonStorageEditor =
                                        commonStorage.prefs.edit();

                                // SecretKeyを保存する
                                commonStorageEditor.putString(
                                        "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede",
                                        encryptStr
                                );
                                // 'keystore_migrated' フラグを設定する
                                commonStorageEditor.putBoolean("keystore_migrated", true);
                                commonStorageEditor.apply();
                            } catch (CybeVioSecureException errorEs) {
                                // シークレットキーの暗号化失敗
                                final String clientIdEs = YJLoginManager.getInstance().e();
                                ErrorReporter errorReporterEs = null;
                                if (!TextUtils.isEmpty(clientIdEs)) {
                                    errorReporterEs = new ErrorReporter(context, clientIdEs);
                                }
                                if (errorReporterEs != null) {
                                    errorReporterEs.reportException("encryptSecretKey", errorEs);
                                }
                            }
                            // This branch returns early and skips the length report and the field
                            // assignment at the end of the method, since the field is already set.
                            return this.secretKey;
                        }
                    }
                    // A non-null key at this point came from the keystore path. Null means that
                    // path was not taken or gave no key, so the text is decoded and every byte is
                    // flipped; for example, a stored 0x0F gives key byte 0xF0.
                    if (cryptKey != null) {
                        reportKeyLength(context, "keystore", cryptKey);
                    } else {
                        // Base64文字列からByte配列に変換し、ビット反転する
                        byte[] secretKeyByte = Base64.decode(cryptKeyBase64.getBytes(), Base64.DEFAULT);
                        final int size = secretKeyByte.length;
                        cryptKey = new byte[size];
                        for (int i = 0; i < size; i++) {
                            cryptKey[i] = (byte) ~secretKeyByte[i];
                        }
                        reportKeyLength(context, "bit operation", cryptKey);
                    }
                }

                // A key generated here is encrypted with the keystore key and written to storage.
                if (cryptKey == null) {
                    // 暗号化鍵がない場合は、作成する
                    cryptKey = jp.co.weltalin.cybevio.data.cipher.SecretKeyGenerator.c();
                    // With no stored key, a new one is generated, length-checked and saved
                    // wrapped, with keystore_migrated set. If wrapping fails, only a log line is
                    // written and the key exists only in this instance's field.
                    reportKeyLength(context, "generate", cryptKey);
                    try {
                        final String encryptStr = CryptoHelper.encryptRsa(cryptKey, KeyStoreProvider.getKey(context));
                        final SharedPreferences.Editor commonStorageEditor = commonStorage.prefs.edit();
                        // SecretKeyを保存する
                        commonStorageEditor.putString(
                                "6523e58bc0eec42c31b9635d5e0dfc23b6d119b73e633bf3a5284c79bb4a1ede",
                                encryptStr
                        );
                        // 'keystore_migrated' フラグを設定する
                        commonStorageEditor.putBoolean("keystore_migrated", true);
                        commonStorageEditor.apply();
                    } catch (CybeVioSecureException e) {
                        Log.e(TAG, "Failed to encrypt the SecretKey.");
                    }
                }

                // The field is set before the lock is released, so later callers take the fast
                // path.
                secretKey = cryptKey;
            }
        }

        // 暗号化鍵を返す
        return cryptKey;
    }

    /**
     * アクセストークンを読み込む<br>
     * ログイン中のユーザーのアクセストークンを読み込む
     */
    @Nullable
    public final synchronized Token2 loadCurrentAccessToken(@NonNull Context context) {
        // The login YID is looked up first. If none is stored, or it fails to decrypt, null is
        // returned with a log line.
        final String loginYidString = loadLoginYid(context);
        if (TextUtils.isEmpty(loginYidString)) {
            Log.w(TAG, "Failed to load AccessToken. Please login.");
            return null;
        }
        return loadAccessTokenForYid(context, loginYidString);
    }

    /**
     * アクセストークンを取得する<br>
     * 指定したIDの連携しているアカウントのアクセストークンを取得する<br>
     *
     * @param context      コンテキスト
     * @param accountKey ログインユーザーID
     * @return アクセストークン
     */
    @Nullable
    public final synchronized Token2 loadAccessTokenForYid(@NonNull Context context,
                                                                @NonNull String accountKey) {
        // An empty YID logs and returns null.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to load AccessToken. YID is empty.");
            return null;
        }

        final SecretStore accountStorage = getAccountStorage(context, accountKey);

        // The key is fetched before reading, so a missing key is generated and saved here even if
        // the account has no token.
        final byte[] commonKey = getSecretKey(context);

        // The first Token2 still holds ciphertext. It is built only when an access token and an
        // expiration other than -1 are both stored; otherwise null is returned.
        Token2 encryptedAccessToken = null;
        final String storedAccessToken = accountStorage.getString(accountStorage.accessTokenKey);
        if (!TextUtils.isEmpty(storedAccessToken)) {
            long expirationTime = accountStorage.prefs.getLong(accountStorage.expirationKey, -1L);
            if (expirationTime != -1L) {
                String refreshToken = accountStorage.getString(accountStorage.refreshTokenKey);
                encryptedAccessToken = new Token2(expirationTime, storedAccessToken, refreshToken);
            }
        }
        if (encryptedAccessToken == null) {
            return null;
        }

        // アクセストークン、リフレッシュトークンを復号化する
        String decryptedAccessToken;
        try {
            // A padding failure means the stored token cannot be read with the current key. All
            // three token entries are removed through deleteAccessToken before null is returned.
            decryptedAccessToken = CryptoHelper.decryptCombined(encryptedAccessToken.accessToken, commonKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load AccessToken. Secret key is invalid.");
            deleteAccessToken(context, accountKey);
            return null;
        }
        long decryptedExpirationTime = encryptedAccessToken.expiration;
        final String encryptedRefreshToken = encryptedAccessToken.refreshToken;

        Token2 decryptedAccessToken2;
        // A missing refresh token gives a Token2 without one.
        if (encryptedRefreshToken != null) {
            String decryptedRefreshToken;
            try {
                // A refresh token that fails to decrypt likewise removes all three token entries,
                // including the access token that did decrypt.
                decryptedRefreshToken = CryptoHelper.decryptCombined(
                        encryptedRefreshToken, commonKey
                );
            } catch (BadPaddingException e) {
                Log.w(TAG, "Failed to load AccessToken. Secret key is invalid.");
                deleteAccessToken(context, accountKey);
                return null;
            }
            // The three-value constructor is used when a refresh token exists, and the two-value
            // one when it does not.
            decryptedAccessToken2 = new Token2(decryptedExpirationTime, decryptedAccessToken,
                    decryptedRefreshToken);
        } else {
            decryptedAccessToken2 = new Token2(decryptedAccessToken, decryptedExpirationTime);
        }

        // アクセストークンを返す
        return decryptedAccessToken2;
    }

    /**
     * ログイン中ユーザーのIDトークンを取得する<br>
     * ログイン中のユーザーのIDトークンを返却する
     *
     * @param context コンテキスト
     * @return IDトークン
     */
    @Nullable
    public final synchronized IdToken loadCurrentIdToken(@NonNull Context context) {
        // With no login YID this returns null without a log line, unlike loadCurrentIdTokenString.
        final String loginYidString = loadLoginYid(context);
        if (TextUtils.isEmpty(loginYidString)) {
            return null;
        }
        return loadIdToken(context, loginYidString);
    }

    /**
     * 指定ユーザーIDのIDトークンを取得する<br>
     * 連携済みアカウントのIDトークンを返却する 連携していないアカウントの場合はnullを返却する
     *
     * @param context コンテキスト
     * @return 指定ユーザーIDのIDトークン
     */
    @Nullable
    public final synchronized IdToken loadIdToken(@NonNull Context context, @NonNull String loginYid) {
        // An empty YID logs and returns null.
        if (TextUtils.isEmpty(loginYid)) {
            Log.w(TAG, "Failed to load IdToken. YID is empty.");
            return null;
        }

        // Decryption and removal of an unreadable entry happen inside loadIdTokenString, so a null
        // here already covers a missing or undecryptable token.
        final String loginYidIdTokenString = loadIdTokenString(context, loginYid);
        if (loginYidIdTokenString == null) {
            return null;
        }

        // IDトークンを解析する
        IdToken decryptedIdToken;
        try {
            // Parsing is done by the IdToken constructor. An IdTokenException deletes the stored
            // ID token, so the same bad value is not parsed again on the next call.
            decryptedIdToken = new IdToken(loginYidIdTokenString);
            return decryptedIdToken;
        } catch (IdTokenException e) {
            deleteIdToken(context, loginYid);
            return null;
        }
    }

    /**
     * IDトークン文字列を取得する
     * ログイン中のユーザーのIDトークン文字列を取得する<br>
     *
     * @param context コンテキスト
     * @return IDトークン文字列
     */
    @Nullable
    public final synchronized String loadCurrentIdTokenString(@NonNull Context context) {
        // Logs and returns null when no login YID is stored.
        final String loginYidString = loadLoginYid(context);
        if (TextUtils.isEmpty(loginYidString)) {
            Log.w(TAG, "Failed to load IdTokenString. Please login.");
            return null;
        }
        return loadIdTokenString(context, loginYidString);
    }

    /**
     * 連携アカウントの、IDトークンを文字列で取得する
     *
     * @param context コンテキスト
     * @param yid ログインユーザーID
     * @return IDトークン文字列
     */
    @Nullable
    public final synchronized String loadIdTokenString(@NonNull Context context, @NonNull String yid) {
        // An empty YID logs and returns null.
        if (TextUtils.isEmpty(yid)) {
            Log.w(TAG, "Failed to load IdTokenString. YID is empty.");
            return null;
        }

        // Opening the account store can create a new account key, so calling this for an unknown
        // YID registers it.
        final SecretStore accountStorage = getAccountStorage(context, yid);
        final String encryptedIdTokenString = accountStorage.getString(accountStorage.idTokenKey);
        if (TextUtils.isEmpty(encryptedIdTokenString)) {
            return null;
        }

        // 復号化する
        final byte[] commonKey = getSecretKey(context);
        String decryptedIdTokenString;
        try {
            // A padding failure deletes the stored ID token before null is returned.
            decryptedIdTokenString = CryptoHelper.decryptCombined(encryptedIdTokenString, commonKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load IdTokenString. Secret key is invalid.");
            deleteIdToken(context, yid);
            return null;
        }

        return decryptedIdTokenString;
    }

    /**
     * ログイン中ユーザーIDを取得する<br>
     *
     * @param context Context
     * @return ログインユーザID
     */
    @Nullable
    public final synchronized String loadLoginYid(@NonNull Context context) {
        // getSecretKey is called before the entry is checked, so a missing key is generated and
        // saved even when no login YID is stored.
        final MigrationStore commonStorage = getCommonStorage(context);
        final byte[] secretKey = getSecretKey(context);

        final String encryptedUserId = commonStorage.getString(
                "74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
        if (TextUtils.isEmpty(encryptedUserId)) {
            return null;
        }
        try {
            // Unlike the token loaders, a padding failure here only logs and returns null; the
            // entry is kept.
            return CryptoHelper.decryptCombined(encryptedUserId, secretKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load login yid. Secret key is invalid.");
            return null;
        }
    }

    /**
     * ログインYIDList
     * 連携中のユーザーIDを取得する<br>
     *
     * @param context Context
     * @return 連携中のユーザーIDリスト
     */
    @Nullable
    public final synchronized List<String> loadLoginYidList(@NonNull Context context) {
        // 連携中のユーザーIDリストを取得する
        String loginYIDListString = loadYidListString(getCommonStorage(context), getSecretKey(context));
        // Empty or unreadable text returns null. Otherwise AccountKeyMap parses the text and
        // getLoginYIDList gives the YIDs.
        if (TextUtils.isEmpty(loginYIDListString)) {
            return null;
        }
        AccountKeyMap loginYIDListMap = new AccountKeyMap(loginYIDListString);
        return loginYIDListMap.getLoginYIDList();
    }

    /**
     * snonceを取得する
     *
     * @param context コンテキスト
     * @return snonce
     */
    @Nullable
    public final synchronized String loadSnonce(@NonNull Context context) {
        // A plain read with no decryption, matching saveSnonce.
        final MigrationStore commonStorage = getCommonStorage(context);
        return commonStorage.getString("shared_snonce");
    }

    /**
     * 指定したIDの連携しているアカウントのユーザ情報を取得する
     *
     * @param context      コンテキスト
     * @param accountKey ログインユーザーID
     * @return ユーザ情報
     */
    @Nullable
    public final synchronized UserInfoObject loadUserInfo(@NonNull Context context,
                                                          @NonNull String accountKey) {
        // An empty YID logs and returns null.
        if (TextUtils.isEmpty(accountKey)) {
            Log.w(TAG, "Failed to load UserInfo. YID is empty.");
            return null;
        }

        // ユーザ情報が保存されているストレージを取得する
        final SecretStore accountStorage = getAccountStorage(context, accountKey);

        // ユーザ情報を取得する
        final String encryptedUserInfoJson = accountStorage.getString(accountStorage.userInfoKey);
        if (TextUtils.isEmpty(encryptedUserInfoJson)) {
            return null;
        }

        // JSONを復号化する
        final byte[] commonKey = getSecretKey(context);
        String userInfoJson;
        try {
            // A padding failure deletes the stored user info, so the next call returns null early
            // instead of failing again.
            userInfoJson = CryptoHelper.decryptCombined(encryptedUserInfoJson, commonKey);
        } catch (BadPaddingException e) {
            Log.w(TAG, "Failed to load UserInfo. Secret key is invalid.");
            deleteUserInfo(context, accountKey);
            return null;
        }

        // ユーザ情報オブジェクトをGsonで変換して復元する
        final Gson gson = new Gson();
        // Gson rebuilds the object from the decrypted JSON, reversing saveUserInfo.
        return gson.fromJson(userInfoJson, UserInfoObject.class);
    }

    /**
     * 共有IDトークンを取得する
     *
     * @param context Context
     * @return v2SharedIdToken 共有IdToken
     */
    @Nullable
    public final String loadSharedIdToken(@NonNull Context context) {
        synchronized (this) {
            final MigrationStore commonStorage = getCommonStorage(context);
            // This entry is cleared here on bad padding, and also when getSecretKey fails to
            // unwrap the key.
            final String encryptedV2IdToken = commonStorage.getString(
                    "7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33"
            );
            if (TextUtils.isEmpty(encryptedV2IdToken)) {
                return null;
            }

            // The key is fetched only after the entry is found non-empty, so an empty entry
            // returns without touching the key.
            final byte[] secretKey = getSecretKey(context);
            try {
                return CryptoHelper.decryptCombined(encryptedV2IdToken, secretKey);
            } catch (BadPaddingException e) {
                Log.w(TAG, "Failed to load v2SharedIdToken. Secret key is invalid.");
                // After the unreadable entry is removed, control falls through to the null return
                // below.
                synchronized (this) {
                    getCommonStorage(context).remove(
                            "7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
                }
            }
            return null;
        }
    }

    /**
     * 必要ならデータ移行(マイグレーション)を行う<br>
     * 共通データストレージに保存された移行バージョンから順に最新バージョンまで移行する
     */
    public final synchronized void migrateData(@NonNull final Context context) {
        // 移行処理バージョンを取得する(共通データストレージから)
        final MigrationStore commonStorage = getCommonStorage(context);
        // getMigrationVersion reads the stored step number. 7 is the current layout, so a fully
        // migrated store returns at once.
        int version = commonStorage.getMigrationVersion();

        // 移行済みの場合は処理を終了する(最新バージョン)
        if (version == 7) {
            return;
        }
        Log.i(TAG, "Migration version : " + version);

        // バージョンに合わせて移行処理を実施する
        if (version == 0) {
            // Each step writes its own version, and the value is reread after it, so the chain
            // continues from whatever that step stored. For example, a store at 3 runs 3→4, 4→5,
            // 5→6 and the 6→7 cleanup in one call. Version 0 with no key stores 7 and skips the
            // rest.
            migrateFrom0To1(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 0 to 1");
        }

        if (version == 1) {
            migrateFrom1To2(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 1 to 2");
        }

        if (version == 2) {
            migrateFrom2To3(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 2 to 3");
        }

        if (version == 3) {
            migrateFrom3To4(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 3 to 4");
        }

        if (version == 4) {
            migrateFrom4To5(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 4 to 5");
        }

        if (version == 5) {
            migrateFrom5To6(context);
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 5 to 6");
        }

        if (version == 6) {
            // The last step has no method of its own. It removes updated_to_v2_token and the entry
            // that migrateFrom1To2 filled from the shared ID token, then writes 7.
            final SharedPreferences.Editor editor = getCommonStorage(context).prefs.edit();
            editor.remove("updated_to_v2_token");
            editor.remove("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
            editor.putInt("migration_version", 7);
            editor.apply();
            version = commonStorage.getMigrationVersion();
            Log.i(TAG, "Data migration completed from 6 to 7");
        }
        // Only the final version is checked here, so the completion line is logged whenever the
        // chain ends at 7.
        if (version == 7) {
            Log.i(TAG, "DataStorage migration completed!!");
        }
    }

    // The names the token loader calls for the methods above.

    public final void clearAccessToken(@NonNull Context context, @NonNull String accountKey) {
        // Alias for deleteAccessToken. It removes the access token, expiration and refresh token
        // together.
        deleteAccessToken(context, accountKey);
    }

    /** deleteAccessToken drops the refresh token as well. */
    public final void clearRefreshToken(@NonNull Context context, @NonNull String accountKey) {
        deleteAccessToken(context, accountKey);
    }

    /**
     * Alias for deleteIdToken, removing only the ID token entry.
     */
    public final void clearIdToken(@NonNull Context context, @NonNull String accountKey) {
        deleteIdToken(context, accountKey);
    }

    /**
     * Alias for saveAccessToken. An existing refresh token is kept when the new token has none.
     */
    public final void saveToken(@NonNull Context context, @NonNull String accountKey, @NonNull Token2 accessToken) {
        saveAccessToken(context, accountKey, accessToken);
    }

    @NonNull
    public final SecretStore getUserStore(@NonNull Context context, @NonNull String accountKey) {
        // Returns getAccountStorage's store, so calling it for a YID without a key creates and
        // saves one.
        return getAccountStorage(context, accountKey);
    }

    public final void addLoginYid(@NonNull Context context, @NonNull String yid) {
        // Registers the YID only through getAccountKey's creation of a key; the returned key is
        // discarded. Adding a YID when one is already stored drops the eldest entry and clears its
        // data.
        getAccountKey(context, yid);
    }

    public final void deleteLoginId(@NonNull Context context, @NonNull String loginYid) {
        // Alias for deleteLoginYid, which ignores case when matching.
        deleteLoginYid(context, loginYid);
    }

    public final void saveCurrentYid(@NonNull Context context, @NonNull String loginYid) {
        // Alias for saveLoginYid. It replaces the login YID but does not add the YID to the
        // account-key map.
        saveLoginYid(context, loginYid);
    }
}
