/*
 * Stores and loads tokens, user info, cookies and login account lists for this SDK, encrypting
 * most values with one secret key that is created on first use and then cached in memory. Data is
 * split between one lazily created CommonSecretStorage held in a field and an AccountSecretStorage
 * built fresh on each call from the lowercased YID. Most per-account operations come in pairs: the
 * overload without a YID resolves the current login YID through loadLoginYID and delegates to the
 * overload that takes one. Encrypted values go through CryptUtil.encryptCompose and come back
 * through decryptDecompose, where a BadPaddingException becomes a logged null. The migrate method
 * upgrades the stored format step by step, from version 0 to 4, using the same key and account
 * list helpers.
 */
package jp.co.weltalin.cybevio.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.cybevio.core.oauth2.BearerToken;
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.cybevio.core.oidc.idtoken.IdTokenObject;
import jp.co.weltalin.cybevio.core.util.StringUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.cipher.CipherUtil;
import jp.co.weltalin.cybevio.data.storage.AccountSecretStorage;
import jp.co.weltalin.cybevio.data.storage.CommonSecretStorage;
import jp.co.weltalin.cybevio.data.util.CryptUtil;
import jp.co.weltalin.cybevio.data.util.YIDUtil;
import jp.co.weltalin.cybevio.sso.api.remoteconfiguration.RemoteConfiguration;

import com.google.gson.Gson;

/**
 * 暗号化されたデータの保存処理や暗号化処理をラップするクラス.<br>
 * データを暗号化し、保存するメソッドを提供する.<br>
 * 暗号化したIVやデータを保存するメソッドを提供する.<br>
 */
public final class DataManager {
    /**
     * Tag passed to every CybeVioLogger call in this class.
     */
    private static final String logTag = DataManager.class.getSimpleName();
    /**
     * シングルトンインスタンス
     */
    private static DataManager instance = null;
    /**
     * 端末間共通データストレージ
     */
    private CommonSecretStorage commonStorage = null;
    /**
     * アカウント管理数（デフォルトは1）
     */
    private int maxAccountCount = 1;
    /**
     * 128bitの暗号化用のセキュリティーキー
     * メモリに保存しておく.
     */
    private byte[] secretKey = null;
    /**
     * コンストラクタ
     */
    private DataManager() {
    }

    /**
     * シングルトンインスタンスを生成.<br>
     *
     * @return DataManager
     */
    public static synchronized DataManager getInstance() {
        // Lazy creation under the class lock; the private constructor means this is the only place
        // an instance is made, so the cached key and common storage are shared process-wide.
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * maxAccountCountを10に拡大し複数アカウントの管理を可能にする
     */
    public void allowMultiAccount(){
        // The raised cap only lives in this field and is not persisted, so a new process starts
        // again at 1 until this is called again. The cap is read only in addLoginYID.
        maxAccountCount = 10;
    }


    /**
     * 暗号化されたアクセストークンを保存する.<br>
     *
     * @param context コンテキスト
     * @param token       保存するBearerTokenオブジェクト
     */
    public synchronized void saveAccessToken(Context context, BearerToken token) {
        // The login YID is resolved first so that a call made while logged out stores nothing,
        // rather than writing under an empty account.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to save AccessToken. Please login.");
            return;
        }
        if (token == null) {
            CybeVioLogger.warn(logTag, "Failed to save AccessToken. token is null.");
            return;
        }
        // The YID overload repeats the checks and lowercases the YID, so the stored entry lands in
        // the same account storage that loadAccessToken reads.
        saveAccessToken(context, loginYID, token);
    }

    /**
     * 暗号化されたアクセストークンを保存する.<br>
     *
     * @param context コンテキスト
     * @param yid             保存するYID
     * @param token       保存するBearerTokenオブジェクト
     */
    public synchronized void saveAccessToken(Context context, String yid, BearerToken token) {
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to save AccessToken. YID is empty.");
            return;
        }
        if (token == null) {
            CybeVioLogger.warn(logTag, "Failed to save AccessToken. token is null.");
            return;
        }

        // Lowercasing makes account storage case-insensitive: "UserA" and "usera" open the same
        // AccountSecretStorage. Every per-account method here does the same before building the
        // storage.
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        // The key may be generated and persisted here if none exists yet; the same key must later
        // be returned by loadOrCreateSecretKey for loadAccessToken to decrypt.
        byte[] secretKey = loadOrCreateSecretKey(context);
        // Only the token strings are encrypted; the expiration is copied as a plain long into the
        // stored BearerToken.
        String encryptedAccessToken = CryptUtil.encryptCompose(token.getAccessToken(), secretKey);
        String refresh = token.getRefreshToken();
        long expiration = token.getExpiration();

        // The refresh token stays null when absent or empty, and loadAccessToken uses that null to
        // choose the two-argument BearerToken constructor on the way back.
        String encryptedRefreshToken = null;
        if (!TextUtils.isEmpty(refresh)) {
            encryptedRefreshToken = CryptUtil.encryptCompose(refresh, secretKey);
        }
        // BearerToken is reused as the container for the encrypted strings, so the object handed
        // to storage never holds the plain token.
        accountStorage.saveAccessToken(new BearerToken(encryptedAccessToken, expiration, encryptedRefreshToken));
    }

    /**
     * 保存した暗号化されたアクセストークンを取得する.<br>
     * 取得したアクセストークンは復号する.
     *
     * @param context コンテキスト
     * @return アクセストークン
     */
    public synchronized BearerToken loadAccessToken(Context context) {
        // A logged-out state returns null before any storage or key access.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to load AccessToken. Please login.");
            return null;
        }
        return loadAccessToken(context, loginYID);
    }

    /**
     * ログイン中ユーザーのアクセストークン文字列を取得する.
     *
     * @param context コンテキスト
     * @return アクセストークン, 未ログインならnull
     */
    public synchronized String getAccessToken(Context context) {
        // Returns null when logged out, when nothing is stored for the account, or when decryption
        // failed, since each of those makes loadAccessToken return null.
        BearerToken token = loadAccessToken(context);
        return token == null ? null : token.getAccessToken();
    }

    /**
     * 保存した暗号化されたアクセストークンを取得する.<br>
     * 取得したアクセストークンは復号する.
     *
     * @param context コンテキスト
     * @param yid             yid
     * @return アクセストークン
     */
    public synchronized BearerToken loadAccessToken(Context context, String yid) {
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to load AccessToken. YID is empty.");
            return null;
        }

        // Lowercased to reach the same storage that saveAccessToken wrote to with whatever case
        // the caller used.
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        // The key is fetched before the stored token is checked, so a first read with no key yet
        // creates and saves one.
        byte[] secretKey = loadOrCreateSecretKey(context);
        // The BearerToken read here still carries encrypted strings; it is only a container until
        // decrypted below.
        BearerToken recNameValueData = accountStorage.loadAccessToken();
        if (recNameValueData == null) {
            return null;
        }
        /** 暗号化されたアクセストークン */
        String encryptedAccessToken = null;
        /** アクセストークン */
        String accessToken = null;
        /** 暗号化されたリフレッシュトークン */
        String encryptedRefleshToken = null;
        /** リフレッシュトークン */
        String refreshToken = null;
        /**
         *  ストレージから取得したデータを復号
         */
        try {
            encryptedAccessToken = recNameValueData.getAccessToken();
            // Only BadPaddingException is caught; any other exception from decryption reaches the
            // caller. On failure the stored data is left in place, and deleteAccessToken removes
            // it without decrypting.
            accessToken = CryptUtil.decryptDecompose(encryptedAccessToken, secretKey);
        } catch (BadPaddingException e) {
            /** 復号に失敗 鍵が違う可能性がある */
            CybeVioLogger.warn(logTag, "Failed to load AccessToken. Secret key is invalid.");
            return null;
        }
        long expiration = recNameValueData.getExpiration();
        // A refresh token that fails to decrypt discards the whole result, even though the access
        // token was decrypted successfully.
        if (recNameValueData.getRefreshToken() != null) {
            try {
                encryptedRefleshToken = recNameValueData.getRefreshToken();
                refreshToken = CryptUtil.decryptDecompose(encryptedRefleshToken, secretKey);
            } catch (BadPaddingException e) {
                CybeVioLogger.warn(logTag, "Failed to load AccessToken. Secret key is invalid.");
                return null;
            }
            // Both tokens decrypted: the result carries the stored expiration and the plain
            // refresh token.
            return new BearerToken(accessToken, expiration, refreshToken);
        }
        // No refresh token was stored, matching the case in saveAccessToken where an empty refresh
        // token was left out.
        return new BearerToken(accessToken, expiration);
    }

    /**
     * 保存したアクセストークンを削除.<br>
     * 復号できなかった場合も削除する
     *
     * @param context コンテキスト
     */
    public synchronized void deleteAccessToken(Context context) {
        // Deletion targets the current login YID; when logged out nothing is removed.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to delete AccessToken. Please login.");
            return;
        }
        // The YID overload lowercases before deleting, matching how the entry was saved.
        deleteAccessToken(context, loginYID);
    }

    /**
     * 保存したアクセストークンを削除.<br>
     * 復号できなかった場合も削除する
     *
     * @param context コンテキスト
     * @param yid             YID
     */
    public synchronized void deleteAccessToken(Context context, String yid) {
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to delete AccessToken. YID is empty.");
            return;
        }

        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        // Deletion needs no key and no decryption, so it works even when the stored token can no
        // longer be decrypted.
        accountStorage.deleteAccessToken();
    }

    /**
     * 暗号化されたIDトークンを取得し、IDトークンオブジェクトにして返す。<br>
     * アカウント単位で管理されているログイン中のIDトークンを返す。<br>
     *
     * @param context コンテキスト
     * @return IDトークンオブジェクト
     */
    public synchronized IdTokenObject loadIdToken(Context context) {
        // Uses the current login YID; a logged-out state returns null without touching storage.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to load IdToken. Please login.");
            return null;
        }
        // Delegates to the YID overload, which does the loading, decryption and parsing.
        return loadIdToken(context,loginYID);
    }

    /**
     * 暗号化されたIDトークンを取得し、IDトークンオブジェクトにして返す。<br>
     *
     * @param context コンテキスト
     * @param yid             YID
     * @return IDトークンオブジェクト
     */
    public synchronized IdTokenObject loadIdToken(Context context, String yid) {
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to load IdToken. YID is empty.");
            return null;
        }
        // loadIdTokenString lowercases the YID and decrypts; it returns null for a missing entry
        // or a failed decryption, and both cases end here.
        String idTokenStr = loadIdTokenString(context,yid);

        if (idTokenStr == null) {
            return null;
        }

        IdTokenObject idTokenObject;
        try {
            // Parsing into IdTokenObject happens after decryption; a string that decrypted but
            // cannot be parsed is handled below, unlike a decryption failure, which keeps the
            // stored entry.
            idTokenObject = new IdTokenObject(idTokenStr);
        } catch (IdTokenException ite) {
            // The account's ID token is deleted through deleteIdToken before returning null, so a
            // parse failure removes the stored entry.
            deleteIdToken(context, yid);
            return null;
        }
        return idTokenObject;
    }

    /**
     * idTokenを削除.<br>
     * アカウント単位で管理されているIDトークンを削除します。<br>
     *
     * @param context コンテキスト
     */
    public synchronized void deleteIdToken(Context context) {
        // Resolves the current login YID; logged out means nothing is deleted.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to delete IdToken. Please login.");
            return;
        }
        deleteIdToken(context,loginYID);
    }

    /**
     * idTokenを削除.<br>
     * 復号できなかった場合も削除する<br>
     *
     * @param context コンテキスト
     * @param yid             YID
     */
    public synchronized void deleteIdToken(Context context, String yid) {
        // An empty YID only logs, so no account storage is opened.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to  delete IdToken. YID is empty.");
            return;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        // Removes the ID token through AccountSecretStorage.deleteIdToken for the lowercased YID;
        // no key is needed.
        accountStorage.deleteIdToken();
    }

    /**
     * アプリから共有された暗号化されたIDトークンをアプリ共通ストレージに保存する。
     *
     * @param context          コンテキスト
     * @param v1SharedIdToken IDトークン
     */
    public synchronized void saveV1SharedIdToken(Context context, String v1SharedIdToken) {
        // Empty or null input is rejected before the key is loaded, so nothing is written or
        // generated.
        if (TextUtils.isEmpty(v1SharedIdToken)) {
            CybeVioLogger.warn(logTag, "Failed to save v1SharedIdToken. v1SharedIdToken is null.");
            return;
        }

        // The same cached key used for account data encrypts this shared value.
        byte[] secretKey = loadOrCreateSecretKey(context);
        String encryptedV1SharedIdToken = CryptUtil.encryptCompose(v1SharedIdToken, secretKey);

        // Common storage is created lazily here as in every other method, so the first call with a
        // Context sets the instance used afterwards.
        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        commonStorage.saveV1SharedIdToken(encryptedV1SharedIdToken);
    }

    /**
     * 保存された暗号化されたアプリ共有IDトークンを取得。
     *
     * @param context コンテキスト
     * @return アプリ共有IDトークン
     */
    public synchronized String loadV1SharedIdToken(Context context) {

        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // The V1 shared token lives in common storage, not per account, so it does not depend on
        // the login YID.
        String v1SharedIdToken = commonStorage.loadV1SharedIdToken();

        // An empty stored value returns null before the key is loaded, so this read does not
        // create a key.
        if (TextUtils.isEmpty(v1SharedIdToken)) {
            return null;
        }

        byte[] secretKey = loadOrCreateSecretKey(context);

        // 復号
        try {
            // Decryption failure yields null and leaves the stored value in place;
            // deleteV1SharedIdToken removes it.
            return CryptUtil.decryptDecompose(v1SharedIdToken, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load v1SharedIdToken. Secret key is invalid.");
            return null;
        }
    }

    /**
     * アプリから共有されたIDトークンを削除する。
     * @param context コンテキスト
     */
    public synchronized void deleteV1SharedIdToken(Context context) {
        // Deletion needs no key, so it clears even a value that no longer decrypts.
        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        commonStorage.deleteV1SharedIdToken();
    }

    /**
     * アプリから共有された暗号化されたIDトークンをアプリ共通ストレージに保存する。
     *
     * @param context          コンテキスト
     * @param v2SharedIdToken IDトークン
     */
    public synchronized void saveV2SharedIdToken(Context context, String v2SharedIdToken) {
        // Same flow as the V1 variant, but it writes through saveV2SharedIdToken, so the V1 and V2
        // values are handled by separate calls.
        if (TextUtils.isEmpty(v2SharedIdToken)) {
            CybeVioLogger.warn(logTag, "Failed to save v2SharedIdToken. v2SharedIdToken is null.");
            return;
        }

        // Encrypted with the shared cached key, as with all other encrypted values here.
        byte[] secretKey = loadOrCreateSecretKey(context);
        String encryptedV2SharedIdToken = CryptUtil.encryptCompose(v2SharedIdToken, secretKey);

        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        commonStorage.saveV2SharedIdToken(encryptedV2SharedIdToken);
    }

    /**
     * 保存された暗号化されたアプリ共有IDトークンを取得。
     *
     * @param context コンテキスト
     * @return アプリ共有IDトークン
     */
    public synchronized String loadV2SharedIdToken(Context context) {

        // Creates the common storage lazily before reading the V2 value.
        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        String v2SharedIdToken = commonStorage.loadV2SharedIdToken();

        // Empty means nothing stored; this returns before any key creation.
        if (TextUtils.isEmpty(v2SharedIdToken)) {
            return null;
        }

        byte[] secretKey = loadOrCreateSecretKey(context);

        // 復号
        try {
            // A wrong or replaced key surfaces as BadPaddingException and becomes null.
            return CryptUtil.decryptDecompose(v2SharedIdToken, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load v2SharedIdToken. Secret key is invalid.");
            return null;
        }
    }

    /**
     * アプリから共有されたIDトークンを削除する。
     * @param context コンテキスト
     */
    public synchronized void deleteV2SharedIdToken(Context context) {
        // Removes the V2 value without decrypting it.
        if(commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        commonStorage.deleteV2SharedIdToken();
    }


    /**
     * 暗号化されたIDトークンを保存。<br>
     * アカウント単位でIDトークンを保存します。
     *
     * @param context          コンテキスト
     * @param idTokenStr IDトークン
     */
    public synchronized void saveIdTokenString(Context context, String idTokenStr) {
        // Requires a login YID; the YID overload repeats both checks.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to save IdTokenString. Please login.");
            return;
        }
        if (TextUtils.isEmpty(idTokenStr)) {
            CybeVioLogger.warn(logTag, "Failed to save idTokenString. idTokenString is null.");
            return;
        }
        // Delegates so that the lowercasing and encryption live in one place.
        saveIdTokenString(context,loginYID,idTokenStr);
    }

    /**
     * 暗号化されたIDトークンを保存。
     *
     * @param context          コンテキスト
     * @param yid                    YID
     * @param idTokenStr IDトークン
     */
    public synchronized void saveIdTokenString(Context context, String yid, String idTokenStr) {
        // An empty YID or token stops the save before any storage is opened.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to save IdTokenString. YID is empty.");
            return;
        }
        if (TextUtils.isEmpty(idTokenStr)) {
            CybeVioLogger.warn(logTag, "Failed to save idTokenString. idTokenString is null.");
            return;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        byte[] secretKey = loadOrCreateSecretKey(context);
        // The raw ID token string is encrypted as is; it is not parsed or validated when saved.
        String encryptedIdTokenStr = CryptUtil.encryptCompose(idTokenStr, secretKey);
        accountStorage.saveIdTokenString(encryptedIdTokenStr);
    }

    /**
     * 保存された暗号化されたIDトークンを取得。
     * アカウント単位で保存されたIDトークンを復号化して返す。<br>
     *
     * @param context コンテキスト
     * @return 保存されたIDトークン
     */
    public synchronized String loadIdTokenString(Context context) {
        // A logged-out state returns null without reading storage.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to load IdTokenString. Please login.");
            return null;
        }
        return loadIdTokenString(context,loginYID);
    }

    /**
     * 保存された暗号化されたIDトークンを取得。
     *
     * @param context コンテキスト
     * @param yid             YID
     * @return 保存されたIDトークン
     */
    public synchronized String loadIdTokenString(Context context, String yid) {
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to load IdTokenString. YID is empty.");
            return null;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        // The stored value is checked before the key is loaded, so a read for an account with no
        // ID token does not create a key, unlike loadAccessToken.
        String idTokenStr = accountStorage.loadIdTokenString();
        if (TextUtils.isEmpty(idTokenStr)) {
            return null;
        }

        byte[] secretKey = loadOrCreateSecretKey(context);

        // 復号
        try {
            // Decryption failure returns null; loadIdToken treats this the same as a missing
            // token.
            return CryptUtil.decryptDecompose(idTokenStr, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load IdTokenString. Secret key is invalid.");
            return null;
        }
    }

    /**
     * idTokenを削除.<br>
     * 復号できなかった場合も削除する<br>
     *
     * @param context コンテキスト
     */
    public synchronized void deleteIdTokenString(Context context) {
        // Uses the current login YID; logged out means no deletion.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to delete IdTokenString. Please login.");
            return;
        }
        deleteIdTokenString(context,loginYID);
    }

    /**
     * idTokenを削除.<br>
     * 復号できなかった場合も削除する<br>
     *
     * @param context コンテキスト
     * @param yid             YID
     */
    public synchronized void deleteIdTokenString(Context context, String yid) {
        // An empty YID only logs.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to delete IdTokenString. YID is empty.");
            return;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        // Deletion works without the key, so undecryptable entries can still be removed.
        accountStorage.deleteIdTokenString();
    }

    /**
     * 暗号化されたユーザー情報を保存する.<br>
     *
     * @param context        コンテキスト
     * @param userInfoObject 保存するUserInfoオブジェクト
     */
    public synchronized void saveUserInfo(Context context, UserInfoObject userInfoObject) {
        // Both the login check and the null check happen before any serialization.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to save UserInfo. Please login.");
            return;
        }
        if (userInfoObject == null) {
            CybeVioLogger.warn(logTag, "Failed to save userInfoObject. userInfoObject is null.");
            return;
        }
        // Delegates to the overload that serializes and encrypts.
        saveUserInfo(context, loginYID, userInfoObject);
    }

    /**
     * 暗号化されたユーザー情報を保存する.<br>
     *
     * @param context        コンテキスト
     * @param yid                  yid
     * @param userInfoObject UserInfoオブジェクト
     */
    public synchronized void saveUserInfo(Context context, String yid, UserInfoObject userInfoObject) {
        // Empty YID or null object stops the save with a warning.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to save UserInfo. YID is empty.");
            return;
        }
        if (userInfoObject == null) {
            CybeVioLogger.warn(logTag, "Failed to save userInfoObject. userInfoObject is null.");
            return;
        }

        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        // The object is stored as Gson JSON; loadUserInfo turns it back with Gson, so field names
        // of UserInfoObject define the stored format.
        String strJson = new Gson().toJson(userInfoObject);

        byte[] secretKey = loadOrCreateSecretKey(context);
        // 暗号化
        String encryptedStrJson = CryptUtil.encryptCompose(strJson, secretKey);
        accountStorage.saveUserInfo(encryptedStrJson);
    }

    /**
     * 暗号化されたユーザー情報を取得し、ユーザー情報オブジェクトにして返す。<br>
     * アカウント単位で管理されているログイン中のユーザー情報を返す。
     *
     * @param context コンテキスト
     * @return ユーザー情報オブジェクト
     */
    public synchronized UserInfoObject loadUserInfo(Context context) {
        // A logged-out state returns null without reading storage.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to load UserInfo. Please login.");
            return null;
        }
        return loadUserInfo(context,loginYID);
    }

    /**
     * 暗号化されたユーザー情報を取得し、ユーザー情報オブジェクトにして返す。<br>
     *
     * @param context コンテキスト
     * @param yid             YID
     * @return ユーザー情報オブジェクト
     */
    public synchronized UserInfoObject loadUserInfo(Context context, String yid) {
        // An empty YID returns null before storage access.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to load UserInfo. YID is empty.");
            return null;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        // 保存された暗号化されたユーザー情報を取得
        String encryptedUserInfo = accountStorage.loadUserInfo();
        // Nothing stored returns null before the key is loaded, so no key is created on this path.
        if (TextUtils.isEmpty(encryptedUserInfo)) {
            return null;
        }
        byte[] secretKey = loadOrCreateSecretKey(context);
        // 復号化
        String userInfoJson = null;
        try {
            // A BadPaddingException here means the JSON is not returned; the stored entry stays
            // until deleteUserInfo.
            userInfoJson = CryptUtil.decryptDecompose(encryptedUserInfo, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load UserInfo. Secret key is invalid.");
            return null;
        }
        // json文字列から復元
        return new Gson().fromJson(userInfoJson, UserInfoObject.class);
    }

    /**
     * 保存したユーザー情報を削除.<br>
     * 復号できなかった場合も削除する
     *
     * @param context コンテキスト
     */
    public synchronized void deleteUserInfo(Context context) {
        // Uses the login YID; logged out means no deletion.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to delete UserInfo. Please login.");
            return;
        }
        deleteUserInfo(context,loginYID);
    }

    /**
     * 保存したユーザー情報を削除.<br>
     * 復号できなかった場合も削除する
     *
     * @param context コンテキスト
     * @param yid             YID
     */
    public synchronized void deleteUserInfo(Context context, String yid) {

        // An empty YID only logs; nothing is deleted.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to delete UserInfo. YID is empty.");
            return;
        }
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        // Deletion does not need the key, so it also removes data that fails to decrypt.
        accountStorage.deleteUserInfo();
    }


    /**
     * アプリ共有Snonceを保存する。<br>
     *
     * @param context コンテキスト
     * @param snonce  保存するsnonceの値
     */
    public synchronized void saveSharedSnonce(Context context, String snonce){
        // Unlike most values, the shared snonce is written without encryption and no key is
        // loaded.
        if (TextUtils.isEmpty(snonce)) {
            CybeVioLogger.warn(logTag,"Failed to save snonce. snonce is null.");
            return;
        }
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Stored in common storage, so it is shared across accounts.
        commonStorage.saveSharedSnonce(snonce);
    }

    /**
     * アプリ共有Snonceを取得する。<br>
     *
     * @param context コンテキスト
     * @return 保存されているSnonce
     */
    public synchronized String loadSharedSnonce(Context context){
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Returned as stored, without decryption, matching how saveSharedSnonce wrote it.
        return commonStorage.loadSharedSnonce();
    }

    /**
     * アプリ共有snonceを削除する。<br>
     *
     * @param context コンテキスト
     */
    public synchronized void deleteSharedSnonce(Context context){
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Removes the shared snonce from common storage.
        commonStorage.deleteSharedSnonce();
    }

    /**
     * 暗号化した最終ログインユーザーを保存する.<br>
     *
     * @param context コンテキスト
     * @param yid             最終ログインユーザー
     */
    public synchronized void saveLoginYID(Context context, String yid) {
        // An empty YID is rejected; the stored login YID keeps the caller's case, because it is
        // not lowercased here, unlike account storage keys.
        if (TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to save login YID. YID is empty.");
            return;
        }
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Loads or creates the key before encrypting the YID.
        byte[] secretKey = loadOrCreateSecretKey(context);
        // 暗号化
        String encryptedStrJson = CryptUtil.encryptCompose(yid, secretKey);
        // This is the value every no-YID overload reads through loadLoginYID, so saving it
        // switches which account those methods use.
        commonStorage.saveLoginYID(encryptedStrJson);
    }

    /**
     * 暗号化された最後にログインに成功したYIDを取得.<br>
     * return 最後にログインしたYID.復号に失敗した場合はnullが返る.
     *
     * @param context コンテキスト
     * @return 最後にログインしたユーザー
     */
    public synchronized String loadLoginYID(Context context) {
        // Every no-YID overload in this class runs through this method, so its null result is what
        // they log as "Please login".
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // The key is loaded before the stored value is checked, so even a logged-out read creates
        // and saves a key on first use.
        byte[] secretKey = loadOrCreateSecretKey(context);
        String yid = commonStorage.loadLoginYID();

        if (TextUtils.isEmpty(yid)) {
            return null;
        }
        // 復号
        try {
            // Returns the YID with the case it was saved with; a decryption failure is treated
            // like being logged out.
            return CryptUtil.decryptDecompose(yid, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load login yid. Secret key is invalid.");
            return null;
        }
    }

    /**
     * 引数yidをloginYIDListから削除し、現在のログイン中のyidの場合のみログインYIDを削除する
     *
     * @param context コンテキスト
     * @param yid     YID
     */
    public synchronized void deleteLoginYID(Context context, String yid) {
        // An empty YID only logs, so neither the list nor the login YID changes.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to delete login yid. YID is empty.");
        }
        else {
            //deleteLoginYIDの前にloginYIDListから引数のYIDを削除
            List<String> loginYIDList = loadLoginYIDList(context);
            // The case-insensitive lookup returns the list's own spelling, so remove matches it
            // exactly; for example, deleting "USERA" removes a stored "userA".
            String exsistYid = YIDUtil.getEqualsIgnoreCase(loginYIDList,yid);
            if( exsistYid != null) {
                loginYIDList.remove(exsistYid);
                // The shortened list is written back only when an entry was actually removed.
                saveLoginYIDList(context,loginYIDList);
            }
            else{
                // Not in the list: the argument itself is still compared against the current login
                // YID below.
                exsistYid = yid;
            }

            //currentLoginYIDの場合のみcommonStorageからdelete
           if(exsistYid.equalsIgnoreCase(loadLoginYID(context))) {
                if (commonStorage == null) {
                    commonStorage = new CommonSecretStorage(context);
                }
                // Clears the current login YID only when the deleted account was the one logged
                // in; other accounts leave the login state as it is.
                commonStorage.deleteLoginYID();
            }
            //currentLoginYIDでない場合は何もしない
        }
    }

    /**
     * 暗号化されたログインユーザーリストを取得する<br>
     * nullまたはリストが入っている.
     *
     * @param context コンテキスト
     * @return ログインユーザーの羅列
     */
    public synchronized List<String> loadLoginYIDList(Context context) {
        // Returns null when no list is stored or it fails to decrypt; otherwise a mutable
        // ArrayList that callers may change and pass back to saveLoginYIDList.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        byte[] secretKey = loadOrCreateSecretKey(context);
        // Uses the current single-string format; the older value-plus-IV format is read only
        // through decryptLoginYIDListOld1.
        return decryptLoginYIDList(commonStorage, secretKey);
    }

    /**
     * ログインIDリストに引数のyidを追加する
     *
     * @param context コンテキスト
     * @param yid        ログインユーザーID
     */
    public synchronized void addLoginYID(Context context, String yid) {
        // An empty YID is rejected before the list or login YID changes.
        if (TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to add login yid. YID is empty.");
            return;
        }
        //今までのリストを取得
        List<String> yidList = loadLoginYIDList(context);
        // No stored list, or one that failed to decrypt, starts over from an empty list.
        if (yidList == null) {
            yidList = new ArrayList<>();
        }
        //最終ログイン中のYIDとして保存
        saveLoginYID(context, yid);

        //リストに存在しない場合は追加、最大保持数に達していた場合先頭のYIDを削除
        if (!YIDUtil.containsIgnoreCase(yidList, yid)) {
            yidList.add(yid);
            int size = yidList.size();
            // Only the oldest entry is dropped, once per add. With the default cap 1 and the list
            // ["a"], adding "b" gives ["a","b"], size 2 > 1, so ["b"] is saved; with the cap 10,
            // an eleventh account drops the first.
            if(size > maxAccountCount) {
                yidList = yidList.subList(1, size);
            }
            // The list is written back only when an account was added.
            saveLoginYIDList(context, yidList);
        }
    }

    /**
     * loginYIDListを、ログイン中のYIDのみを残して消去する。loginYIDListがnullの場合は何もしない
     */
    public synchronized void deleteYIDList(Context context){
        // A missing or undecryptable list means nothing is rewritten.
        final List<String> loginYIDList = loadLoginYIDList(context);
        if(loginYIDList==null)
            return;

        String loginYID = loadLoginYID(context);

        if(TextUtils.isEmpty(loginYID)) {
            // Logged out: the list is replaced by an empty one, which loadLoginYIDList later reads
            // back as null because the decrypted text is empty.
            saveLoginYIDList(context, new ArrayList<String>() );
            return;
        }
        // Only the current login YID remains, in the spelling returned by loadLoginYID, which may
        // differ in case from the entry it replaces.
        saveLoginYIDList(context, Collections.singletonList(loginYID));
    }

    /**
     * 暗号化されたCookieを保存する。
     *
     * @param context コンテキスト
     * @param cookie  保存するCookie
     */
    public synchronized void saveYahooCookie(Context context, String cookie) {
        // The cookie is saved for the current login YID; logged out means nothing is written.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to save YCookie. Please login.");
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            CybeVioLogger.warn(logTag, "Failed to save cookie. cookie is null.");
            return;
        }
        // Delegates to the YID overload for lowercasing and encryption.
        saveYahooCookie(context,loginYID,cookie);
    }

    /**
     * 暗号化されたCookieを保存する。
     *
     * @param context コンテキスト
     * @param yid         YID
     * @param cookie      保存するCookie
     */
    public synchronized void saveYahooCookie(Context context, String yid, String cookie) {
        // Empty YID or cookie stops the save with a warning.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to save YCookie. YID is empty.");
            return;
        }
        if (TextUtils.isEmpty(cookie)) {
            CybeVioLogger.warn(logTag, "Failed to save cookie. cookie is null.");
            return;
        }

        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        byte[] secretKey = loadOrCreateSecretKey(context);
        // The cookie text is encrypted with the shared key before storage.
        String encryptedCookie = CryptUtil.encryptCompose(cookie, secretKey);

        accountStorage.saveYahooCookie(encryptedCookie);
    }

    /**
     * アカウントごとに保存された暗号化Cookieを取得する.<br>
     *
     * @param context コンテキスト
     * @return ログイン中のアカウントごとに保存された暗号化Cookie
     */
    public synchronized String loadYahooCookie(Context context) {
        // A logged-out state returns null without reading storage.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to load YCookie. Please login.");
            return null;
        }
        return loadYahooCookie(context,loginYID);
    }

    /**
     * アカウントごとに保存された暗号化Cookieを取得する.<br>
     *
     * @param context コンテキスト
     * @param yid             YID
     * @return 取得した暗号化Cookie
     */
    public synchronized String loadYahooCookie(Context context, String yid) {
        // An empty YID returns null.
        if(TextUtils.isEmpty(yid)) {
            CybeVioLogger.warn(logTag, "Failed to load YCookie. YID is empty.");
            return null;
        }

        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);

        // The key is loaded before the stored cookie is checked, so this read may create a key.
        byte[] secretKey = loadOrCreateSecretKey(context);
        String encryptedCookie = accountStorage.loadYahooCookie();
        if (TextUtils.isEmpty(encryptedCookie)) {
            return null;
        }

        // 復号
        try {
            // Returns the decrypted cookie; a key mismatch yields null and leaves the stored
            // value.
            return CryptUtil.decryptDecompose(encryptedCookie, secretKey);
        } catch (BadPaddingException e) {
            CybeVioLogger.warn(logTag, "Failed to load YCookie. Secret key is invalid.");
            return null;
        }
    }

    /**
     * アカウントごとに暗号化Cookieを削除
     *
     * @param context コンテキスト
     */
    public synchronized void deleteYahooCookie(Context context) {
        // Logged out means no deletion, with only a warning logged.
        String loginYID = loadLoginYID(context);
        if (TextUtils.isEmpty(loginYID)) {
            CybeVioLogger.warn(logTag, "Failed to delete Cookie.");
            return;
        }
        deleteYahooCookie(context,loginYID);
    }

    /**
     * アカウントごとに保存された暗号化Cookieを削除する.<br>
     *
     * @param context コンテキスト
     * @param yid      yid
     */
    public synchronized void deleteYahooCookie(Context context, String yid) {
        // This overload has no empty check, so callers must pass a non-null yid: calling
        // toLowerCase on null throws NullPointerException.
        yid = yid.toLowerCase();
        AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
        accountStorage.deleteYahooCookie();
    }


    /**
     * v2間でのトークンの移行状態を取得する<br>
     *
     * @param context コンテキスト
     * @return Trueの場合は移行済み、Falseは未移行
     */
    public boolean loadUpdatedToV2Token(Context context){
        // Reads the V2 migration flag from common storage; no key is involved.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        return commonStorage.loadUpdatedToV2Token();
    }

    /**
     * v2間でのトークンの移行状態を保存する<br>
     *
     * @param context コンテキスト
     * @param isUpdated Trueの場合は移行済み、Falseは未移行
     */
    public void saveUpdatedToV2Token(Context context, boolean isUpdated){
        // Writes the flag as given; no key or encryption is involved.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        commonStorage.saveUpdatedToV2Token(isUpdated);
    }

    /**
     * Storage保存におけるVer.最新のVer.を取得 <br>
     *
     * @param context コンテキスト
     */
    public int getLatestMigrateVersion(Context context) {
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // The target version that migrate compares against the stored one.
        return commonStorage.getLatestMigrateVersion();
    }

    /**
     * Storage保存におけるVer.の取得 <br>
     * MigrationVersionに保存されているMigrateVersionを取得する
     *
     * @param context コンテキスト
     */
    public int loadMigrationVersion(Context context) {
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // The stored version that migrate uses to choose its first step.
        return commonStorage.loadMigrationVersion();
    }


    /**
     * 共通ストレージのデータを消去する。<br>
     * @param context コンテキスト
     */
    public void deleteCommonData(Context context){
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Clears every common value, including the stored key and login list, so account storages
        // should be cleared first, as deleteAllData does.
        commonStorage.deleteAll();
        // Dropping the cached key makes the next call reload from storage and, finding none,
        // generate a new one; keeping it would encrypt new data with a key no longer stored.
        secretKey = null;
    }

    /**
     * 指定したYIDのアカウントストレージのデータを消去する
     * @param context コンテキスト
     * @param yid YID
     */
    public void deleteAccountData(Context context, String yid){
        // An empty YID is ignored silently.
        if (!TextUtils.isEmpty(yid)) {
            yid = yid.toLowerCase();
            AccountSecretStorage accountStorage = new AccountSecretStorage(context, yid);
            // Lowercased to hit the same storage the save methods used.
            accountStorage.deleteAll();
        }
    }

    /**
     * Clears every account named in the current-format login list; the list itself lives in common
     * storage and is removed only by deleteCommonData.
     */
    public void deleteAllAccountData(Context context){
        final List<String> loginYIDList = loadLoginYIDList(context);
        if(!StringUtil.isEmptyList(loginYIDList)){
            for (String loginYID : loginYIDList ) {
                // List entries keep the caller's case, so each one is lowercased to reach its
                // account storage.
                loginYID = loginYID.toLowerCase();
                final AccountSecretStorage accountStorage = new AccountSecretStorage(context, loginYID);
                accountStorage.deleteAll();
            }
        }
    }
    /**
     * 旧形式のloginYIDListに含まれる全アカウントのデータを消去する
     *
     * @param context コンテキスト
     */
    public synchronized void deleteAllAccountDataOld1(Context context) {
        // Reads the older value-plus-IV list format, to clear accounts recorded only there.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }

        // The key must still be present for the old list to decrypt, which is why deleteAllData
        // runs this before deleteCommonData.
        byte[] secretKey = loadOrCreateSecretKey(context);
        // Returns null when the old list or its IV is missing or fails to decrypt, in which case
        // no accounts are cleared.
        final List<String> loginYIDList = decryptLoginYIDListOld1(commonStorage, secretKey);
        if(!StringUtil.isEmptyList(loginYIDList)){
            for (String loginYID : loginYIDList ) {
                loginYID = loginYID.toLowerCase();
                final AccountSecretStorage accountStorage = new AccountSecretStorage(context, loginYID);
                accountStorage.deleteAll();
            }
        }
    }
    /**
     * ログアウト後などの全ての認証トークンを削除する.<br>
     *
     * @param context コンテキスト
     */
    public synchronized void deleteAllData(final Context context) {
        // Order matters: both account passes need the login lists and the key from common storage,
        // which deleteCommonData removes and forgets last.
        deleteAllAccountDataOld1(context);
        deleteAllAccountData(context);
        deleteCommonData(context);
    }

    /**
     * storageからsecretKeyを取得する。null or 空の場合は新規生成し、保存する
     * メモリ上に保存されている場合は、それを取得する.<br>
     *
     * @param context コンテキスト
     * @return SecretKey
     */
    private byte[] loadOrCreateSecretKey(final Context context) {
        // すでにSecretKeyがある場合
        if (secretKey != null) {
            // Once cached, the key is reused until deleteCommonData clears it together with the
            // stored key.
            return secretKey;
        }
        // Reached only when no key is cached, such as on first use or after deleteCommonData.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // The stored key is kept in a transformed string form, reversed by
        // decryptBitOperationForByte and produced by encryptBitOperationForByte when saving.
        String encryptedKey = commonStorage.loadSecretKey();

        byte[] secretKey = null;
        if (!TextUtils.isEmpty(encryptedKey)) {
            // If this yields null, the branch below generates a new key and overwrites the stored
            // one, after which values encrypted with the old key fail decryption and load as null.
            secretKey = CryptUtil.decryptBitOperationForByte(encryptedKey);
        }

        // No usable stored key: a new one is generated, saved and used from now on.
        if (secretKey == null) {
            // SecretKeyの生成
            secretKey = CipherUtil.generateSecretKey();
            // SecretKeyの保存
            commonStorage.saveSecretKey(CryptUtil.encryptBitOperationForByte(secretKey));
        }
        // メモリ上に保持する
        this.secretKey = secretKey;
        // The cached array is returned to every caller, so each method encrypts with the same key
        // object until deleteCommonData clears it.
        return this.secretKey;
    }

    /**
     * 現在管理されているloginYIDの取得
     *
     * @param sharedStorage CommonSecretStorage
     * @param secretKey     確保された暗号化鍵
     * @return 失敗の場合はnullが返ります
     */
    private static ArrayList decryptLoginYIDList(final CommonSecretStorage sharedStorage, final byte[] secretKey) {

        // Reads the current-format list, one encrypted string holding the YIDs joined by commas.
        final String encrypted = sharedStorage.loadLoginYIDList();
        // 保存されていない
        if (TextUtils.isEmpty(encrypted)) {
            // Nothing stored yields null, not an empty list; callers check for null.
            return null;
        }
        // 復号
        String decrypted = null;
        try {
            decrypted = CryptUtil.decryptDecompose(encrypted, secretKey);
        } catch (BadPaddingException e) {
            // 復号に失敗 鍵が違う可能性がある
            CybeVioLogger.warn(logTag, "Failed to load yid list. Secret key is invalid.");
            // A decryption failure is logged and also yields null, so callers cannot tell it apart
            // from an empty store.
            return null;
        }
        if (TextUtils.isEmpty(decrypted)) {
            // An empty list saved by saveLoginYIDList decrypts to empty text and comes back as
            // null here.
            return null;
        }
        // Splitting on commas means entries must not contain a comma; "a,b" becomes ["a","b"].
        final String[] split = decrypted.split(",");
        final ArrayList<String> list = new ArrayList<>(split.length);
        Collections.addAll(list, split);
        // A new ArrayList, so callers may add or remove entries before saving.
        return list;
    }

    /**
     * Private writer for the login list, shared by addLoginYID, deleteLoginYID and deleteYIDList.
     */
    private void saveLoginYIDList(Context context, List<String> loginYIDList){
        // A null list is rejected; an empty list is allowed and stored as encrypted empty text.
        if(loginYIDList == null) {
            CybeVioLogger.warn(logTag,"Failed to save loginYIDList. loginYIDList is null.");
            return;
        }
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        byte[] secretKey = loadOrCreateSecretKey(context);
        // カンマ区切りで結合して暗号化
        String squashedList = TextUtils.join(",",loginYIDList);
        // The joined list is encrypted into one string with the shared key, the format
        // decryptLoginYIDList reads.
        String encryptedList = CryptUtil.encryptCompose(squashedList,secretKey);
        commonStorage.saveLoginYIDList(encryptedList);
    }

    //Ver.0→1→2→3→4に順番に移行する

    public synchronized void migrate(Context context) {
        // Migration steps run in sequence from the stored version, each step reading the version
        // again.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Stored format version; each branch below runs only when this matches its starting
        // version.
        int ver = commonStorage.loadMigrationVersion();
        // 最新のバージョンを取得
        int latestVer = commonStorage.getLatestMigrateVersion();
        // Already at the latest version: nothing runs and nothing is logged.
        if (ver == latestVer) {
            //最新のデータ処理になっていれば何もしない
            return;
        } else {
            CybeVioLogger.info(logTag, "Migration version : " + ver);
            //一番旧いデータ処理から順番に新版のデータ処理に移行する
            if (ver == 0) {
                if (commonStorage == null) {
                    commonStorage = new CommonSecretStorage(context);
                }
                final CommonSecretStorage commonStorage = this.commonStorage;
                final AccountSecretStorage defaultAccountStorage = new AccountSecretStorage(context, "default_yid");
                // This key is read from the old default storage, not from loadOrCreateSecretKey,
                // and is used only for the 0 to 1 steps.
                final byte[] secretKey = CommonSecretStorage.loadSecretKey(defaultAccountStorage);

                //defaultの鍵がない場合は最新verとして保存する
                if (secretKey == null) {
                    commonStorage.saveMigrated0to1(true);
                    commonStorage.saveMigrationVer(commonStorage.getLatestMigrateVersion());
                } else {
                    //defaultがある場合、そのYIDのアカウントストレージと共通ストレージに移行
                    final String enc_default_yid = defaultAccountStorage.loadUserIdForMigration0to1(secretKey);
                    if (!TextUtils.isEmpty(enc_default_yid)) {
                        // The account storage is keyed by the lowercased old ID, matching how
                        // every current method opens account storage.
                        final AccountSecretStorage Login_default_AccountStorage = new AccountSecretStorage(context, enc_default_yid.toLowerCase());
                        Login_default_AccountStorage.migrate0to1(context, defaultAccountStorage, secretKey);
                        // The YID is encrypted into a value and IV pair, which is handed
                        // separately to the common storage for migration.
                        final CryptUtil.EncryptedData encrypted = CryptUtil.encrypt(enc_default_yid, secretKey);
                        commonStorage.migrateYid0to1(encrypted.getValue(), encrypted.getIv());
                    }
                    // Common data from the default storage is migrated whether or not an account
                    // was moved.
                    commonStorage.migrate0to1(context, defaultAccountStorage, secretKey);
                }

                // The version is reread so the following steps run only if this step advanced it;
                // for example, a store at 0 can go through every step to 4 in one call.
                ver = commonStorage.loadMigrationVersion();
                CybeVioLogger.info(logTag, "Data migration completed from 0 to 1");

            }
            if(ver == 1) {
                // Reached either directly from version 1 or after the 0 to 1 step set version 1.
                migrate1to22(context);
                ver = commonStorage.loadMigrationVersion();
                CybeVioLogger.info(logTag, "Data migration completed from 1 to 2");
            }
            if (ver == 2) {
                // From version 2, the login list is read in the current single-string format.
                migrate2to32(context);
                ver = commonStorage.loadMigrationVersion();
                CybeVioLogger.info(logTag, "Data migration completed from 2 to 3");
            }
            if (ver == 3) {
                // The last step; it may remove one account from the login list.
                migrate3to4(context);
                ver = commonStorage.loadMigrationVersion();
                CybeVioLogger.info(logTag, "Data migration completed from 3 to 4");
            }
            // Only logs; when a step did not advance the version, the next call to migrate resumes
            // from the stored value.
            if (ver == latestVer) {
                CybeVioLogger.info(logTag, "DataStorage migration completed!!");
            }
        }
    }

    /**
     * Migrates each account in the old value-plus-IV list first, then the common storage.
     */
    private void migrate1to22(Context context) {
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        final CommonSecretStorage commonStorage = this.commonStorage;
        // The current key is loaded or created and shared by every account migration in this step.
        final byte[] secretKey = loadOrCreateSecretKey(context);
        // 旧形式のloginYIDListから各アカウントを移行
        final List<String> loginYIDList = decryptLoginYIDListOld1(commonStorage,secretKey);
        if (loginYIDList != null) {
            // Each YID is lowercased to open the storage it was saved under.
            for (String AccountId : loginYIDList) {
                final AccountSecretStorage preAccountStorage =
                        new AccountSecretStorage(context, AccountId.toLowerCase());
                preAccountStorage.migrate1to2(secretKey);
            }
        }
        // Common storage migrates after all accounts, whether or not any were listed.
        commonStorage.migrate1to2(secretKey);
    }

    /**
     * Same shape as the previous step, but the account list is read in the current format.
     */
    private void migrate2to32(Context context) {
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        final CommonSecretStorage commonStorage = this.commonStorage;
        final byte[] secretKey = loadOrCreateSecretKey(context);
        // A null list means no accounts are migrated, but common storage still is.
        final List<String> loginYIDList = decryptLoginYIDList(commonStorage,secretKey);
        if (loginYIDList != null) {
            for (String YID : loginYIDList) {
                final AccountSecretStorage preAccountStorage =
                        new AccountSecretStorage(context, YID.toLowerCase());
                preAccountStorage.migrate2to3(secretKey);
            }
        }

        // Common storage migrates after the accounts.
        commonStorage.migrate2to3(secretKey);
    }

    /**
     * Migrates at most one account, the first that reports it needs deletion, then removes it from
     * the login list.
     */
    private void migrate3to4(Context context) {
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        final CommonSecretStorage commonStorage = this.commonStorage;
        final byte[] secretKey = loadOrCreateSecretKey(context);
        // Reads the current-format list; null skips the account pass.
        final List<String> loginYIDList = decryptLoginYIDList(commonStorage,secretKey);

        String yidDeleted = null;
        //YIDリストがnullでないか
        if (loginYIDList != null) {
            for (String YID : loginYIDList) {
                final AccountSecretStorage preAccountStorage =
                        new AccountSecretStorage(context, YID.toLowerCase());
                //削除が必要な最初のYIDのみ移行し、後でloginYIDから削除する
                if(preAccountStorage.needsDeleteForMigration3to4())
                {
                    // The break means later accounts that also need deletion are not handled in
                    // this run.
                    yidDeleted = YID;
                    preAccountStorage.migrate3to4(secretKey);
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(yidDeleted)) {
            // Removes the account from the login list and clears the login YID if it was current,
            // before the common migration below.
            deleteLoginYID(context,yidDeleted);
        }

        //共通のストレージのmigrate
        commonStorage.migrate3to4(secretKey);
        //default_yidのストレージを消去する
        final AccountSecretStorage defaultStorage = new AccountSecretStorage(context, "default_yid");
        // The version 0 storage is cleared at the end of this step, so later runs no longer find
        // its data.
        defaultStorage.deleteAll();
    }

    /**
     * Reads the login list in the older format, where the encrypted value and its IV are stored
     * separately.
     */
    private static ArrayList decryptLoginYIDListOld1(final CommonSecretStorage sharedStorage, final byte[] secretKey) {

        final String encrypted = sharedStorage.loadLoginYIDListOld1();
        // 保存されていない
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        // iv取得
        final String iv = sharedStorage.loadIVLoginYIDListOld1();
        // A value without its IV cannot be decrypted, so null is returned.
        if (TextUtils.isEmpty(iv)) {
            return null;
        }
        // 復号
        String decrypted;
        try {
            decrypted = CryptUtil.decrypt(encrypted, iv, secretKey);
        } catch (BadPaddingException e) {
            // Unlike the current-format reader, a decryption failure here returns null without
            // logging.
            return null;
        }
        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }
        // Same comma split as the current format; "a,b" becomes ["a","b"].
        final String[] split = decrypted.split(",");
        final ArrayList<String> list = new ArrayList<>(split.length);
        Collections.addAll(list, split);
        return list;
    }

    /**
     * アプリ間共通ストレージから取得した情報からRemoteConfiguration情報を生成する
     */
    public RemoteConfiguration loadRemoteConfiguration(Context context){
        // Creates the common storage lazily before the read.
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }

        final CommonSecretStorage commonStorage = this.commonStorage;
        final String remoteConfigString = commonStorage.loadRemoteConfiguration();
        // The configuration is stored as plain JSON, not encrypted, so no key is loaded.
        if(remoteConfigString == null) return null;

        // Gson maps the stored JSON onto RemoteConfiguration.
        return new Gson().fromJson(remoteConfigString, RemoteConfiguration.class);
    }

    public synchronized void saveRemoteConfiguration(Context context, RemoteConfiguration remoteConfigObject ){
        // A null object is rejected, so nothing is written.
        if (remoteConfigObject == null) {
            CybeVioLogger.warn(logTag, "Failed to save remote configuration. remote configuration object is null.");
            return;
        }
        if (commonStorage == null) {
            commonStorage = new CommonSecretStorage(context);
        }
        // Serialized with Gson and stored unencrypted, matching what loadRemoteConfiguration
        // reads.
        final String strJson = new Gson().toJson(remoteConfigObject);
        commonStorage.saveRemoteConfiguration(strJson);
    }
}
