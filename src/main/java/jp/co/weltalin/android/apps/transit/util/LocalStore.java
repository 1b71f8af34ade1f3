/*
 * Keeps app data encrypted in two schemes. Strings pass through encrypt and decrypt, which use a
 * CipherStore from KeyStoreFactory and switch from the keystore-backed type to the local-store
 * type when init or a cipher call fails; getKey keeps a random UUID encrypted this way in a file
 * and returns a derived form of it. Files from writeEncryptedFile are instead sealed with AES/CBC
 * under a 256-bit key kept in SharedPreferences, and migratePreferencesToFile moves legacy
 * preference values into such a file. The static synchronized methods share the class lock, so
 * their calls run one at a time.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.callback.KeyDerivation;
import app.keystore.CipherStore;
import app.keystore.KeyStoreFactory;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.common.security.YSecureException;
import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 暗号化されたキャッシュを管理する
 */
public final class LocalStore {
    /**
     * Derived key memoized by getKey; every failure path resets it to null so the next call
     * rebuilds it.
     */
    public static String cachedKey;
    /**
     * Both names are computed once at class load through deriveKeyText, so the key file name and
     * the IV's JSON field are Base64 text rather than the literal words.
     */
    public static final String keyFileName = deriveKeyText("encrypted_key");
    public static final String ivKey = deriveKeyText("initialization_vector");

    /**
     * Returns the keystore-backed store as is when already initialized; otherwise
     * getCryptoWithFallback runs init. The inner lock on KeyStoreFactory.class serializes store
     * lookup with other code locking that class.
     */
    public static synchronized CipherStore getCrypto() {
        CipherStore crypto;
        synchronized (KeyStoreFactory.class) {
            crypto = KeyStoreFactory.getStore("TYPE_KEYSTORE_M");
        }
        if (crypto.isInitialized()) {
            return crypto;
        }

        return getCryptoWithFallback();
    }

    /**
     * Fetches the keystore-backed store and runs init with the application context; when init
     * returns false that store is released, all instances cleared, and the local-store type is
     * obtained, initialized and returned in its place.
     */
    public static synchronized CipherStore getCryptoWithFallback() {
        CipherStore crypto;
        synchronized (KeyStoreFactory.class) {
            crypto = KeyStoreFactory.getStore("TYPE_KEYSTORE_M");
        }

        if (!crypto.init(TransitApplication.Companion.getInstance())) {
            KeyStoreFactory.releaseStore(crypto);
            KeyStoreFactory.clearInstances();
            crypto = KeyStoreFactory.getStore("TYPE_LOCALSTORE");
            crypto.init(TransitApplication.Companion.getInstance());
        }
        return crypto;
    }

    /**
     * Runs KeyDerivation on the text's default-charset bytes and Base64-encodes the result without
     * line breaks; text shorter than 3 chars throws RuntimeException, which getKey rewraps as
     * YSecureException.
     */
    @NonNull
    public static String deriveKeyText(@NonNull final String text) {
        if (text.length() < 3) {
            throw new RuntimeException("text length must be at least 3 chars.");
        }
        byte[] keyBytes = KeyDerivation.derive(text.getBytes());
        return Base64.encodeToString(keyBytes, Base64.NO_WRAP);
    }

    @SneakyThrows
    public static synchronized
    @Nullable
    String encrypt(@NonNull final String value) {
        CipherStore crypto = getCrypto();
        byte[] encrypted;
        byte[] raw;
        try {
            raw = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new YSecureException(e);
        }
        while (!crypto.isInitialized()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //no op
            }
        }
        try {
            encrypted = crypto.encrypt(raw);
        } catch (YSecureException e) {
            e.printStackTrace();
            KeyStoreFactory.releaseStore(crypto);
            KeyStoreFactory.clearInstances();
            crypto = getCryptoWithFallback();
            while (!crypto.isInitialized()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    //no op
                }
            }
            encrypted = crypto.encrypt(raw);
        }

        if (encrypted == null) {
                return null;
        }

        String data = Base64.encodeToString(encrypted, Base64.NO_WRAP);

        return data;
    }

    /**
     * Returns null for text that is not valid Base64 or when both decrypt attempts fail. Unlike
     * encrypt, the first failure only clears instances before switching to getCryptoWithFallback,
     * and the retry's exception is printed rather than thrown.
     */
    public static synchronized
    @Nullable
    String decrypt(@NonNull final String value) {
        CipherStore crypto = getCrypto();
        byte[] encrypted;
        try {
            encrypted = Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String ret = null;

        byte[] decrypted = null;
        try {
            decrypted = crypto.decrypt(encrypted);
        // 失敗した場合はインスタンスをクリアしてcryptoを取り直す
        } catch (YSecureException e) {
            KeyStoreFactory.clearInstances();
            crypto = getCryptoWithFallback();
            try {
                decrypted = crypto.decrypt(encrypted);
            } catch (YSecureException ye) {
                ye.printStackTrace();
            }
        }
        // 復号結果が空の場合は最大3回再試行
        if (decrypted != null && decrypted.length == 0) {
            for (int i = 0; i < 3; i++) {
                try {
                    decrypted = crypto.decrypt(encrypted);
                } catch (YSecureException e) {
                        //no op
                }

                if (decrypted != null && decrypted.length > 0) {
                    break;
                }
            }
        }

        if (decrypted == null) {
            return ret;
        }

        try {
            ret = new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the cached key when set. Otherwise, if the key file exists, its text is decrypted
     * and the plain value passed through deriveKeyText; a read error or empty decrypt deletes the
     * file and throws YSecureException, so the following call takes the generation path below.
     * Crashlytics breadcrumbs mark each exit.
     */
    public static synchronized String getKey(final Context context) throws YSecureException {
        FirebaseCrashlytics.getInstance().log("key:start");
        if (cachedKey != null) {
            FirebaseCrashlytics.getInstance().log("key:success:use cached key");
            return cachedKey;
        }
        final File keyFile = new File(context.getFilesDir(), keyFileName);
        if (keyFile.exists()) {
            // キーが存在する
            String value;
            try {
                byte[] valueBytes = readFileBytes(keyFile);
                value = new String(valueBytes, "UTF-8");
            } catch (IOException e) {
                keyFile.delete();
                cachedKey = null;
                FirebaseCrashlytics.getInstance().log("key:error:read file");
                throw new YSecureException(e);
            }
            String mi = decrypt(value);
            if (TextUtils.isEmpty(mi)) {
                keyFile.delete();
                cachedKey = null;

                FirebaseCrashlytics.getInstance().log("key:error:decrypt saved key");
                throw new YSecureException("Failed to decrypt saved key");
            }
            try {
                cachedKey = deriveKeyText(mi);
            } catch (RuntimeException e) {
                throw new YSecureException(e);
            }
            FirebaseCrashlytics.getInstance().log("key:success:read and decrypt saved key");
            return cachedKey;
        }

        // With no key file, a random 36-char UUID is encrypted and its Base64 ciphertext written
        // to the file; the cached and returned value is deriveKeyText of the UUID, the same value
        // the read path derives on later runs.
        String mi = UUID.randomUUID().toString();
        String ango = encrypt(mi);
        if (TextUtils.isEmpty(ango)) {
            cachedKey = null;
            FirebaseCrashlytics.getInstance().log("key:error:encrypt generated key");
            throw new YSecureException("Failed to encrypt generated key");
        }
        try {
            byte[] bytes = ango.getBytes();
            try (FileOutputStream fos = new FileOutputStream(keyFile)) {
                fos.write(bytes);
            }
        } catch (IOException e) {
            cachedKey = null;
            FirebaseCrashlytics.getInstance().log("key:error:write file");
            throw new YSecureException(e);
        }
        cachedKey = deriveKeyText(mi);

        FirebaseCrashlytics.getInstance().log("key:success:use generated key");
        return cachedKey;
    }

    /**
     * The file holds JSON with ivKey (Base64 IV), jsonKey (Base64 AES/CBC ciphertext) and optional
     * long fields. An absent long field is read as 0, and writeEncryptedFile leaves zero
     * values out.
     */
    public static JSONObject readEncryptedFile(@NonNull final Context context, @NonNull final File file,
                                                @NonNull final String jsonKey, final String[] longJsonKeys) throws Exception {
        // The key comes from getSecretKeyBytes, the same source writeEncryptedFile uses, so a file
        // reads back only under the key stored at write time; a missing ivKey or jsonKey field
        // makes getString throw JSONException.
        JSONObject ret = new JSONObject();
        final byte[] keyBytes = getSecretKeyBytes(context);
        byte[] bytes = readFileBytes(file);
        JSONObject jsonObject = new JSONObject(new String(bytes, "UTF-8"));
        byte[] iv = Base64.decode(jsonObject.getString(ivKey), Base64.NO_WRAP);
        byte[] locationData = Base64.decode(jsonObject.getString(jsonKey), Base64.NO_WRAP);

        if (iv != null && locationData != null) {
            // Decrypts with the IV stored beside the ciphertext; the plaintext goes into the
            // result as a string under the same jsonKey.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            final IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            final byte[] decryptedBytes = cipher.doFinal(locationData);

            if (decryptedBytes != null) {
                ret.put(jsonKey, new String(decryptedBytes, "UTF-8"));
            } else {
                throw new Exception("Decryption failed.");
            }
        } else {
            throw new Exception("Decryption failed.");
        }

        if (longJsonKeys == null) {
            return ret;
        }
        // Example: writing expire = 0 stores no expire field, and reading with key expire returns
        // 0 again; a non-numeric value also becomes 0.
        for (String key : longJsonKeys) {
            ret.put(key, jsonObject.optLong(key));
        }
        return ret;
    }

    /**
     * Encrypts data with AES/CBC/PKCS5Padding under the getSecretKeyBytes key and replaces the
     * whole file with a JSON object of the Base64 IV, the Base64 ciphertext and the chosen long
     * fields.
     */
    public static void writeEncryptedFile(@NonNull final Context context, @NonNull final File file, @NonNull final String jsonKey, @NonNull final String data,
                                           final String[] longJsonKeys, final Long[] longData) throws Exception {
        final byte[] keyBytes = getSecretKeyBytes(context);
        final byte[] bytes = data.getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // Initialising without an IV lets the cipher pick a fresh random one, which getIV returns
        // so it can be stored for readEncryptedFile.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        final byte[] iv = cipher.getIV();
        final byte[] encryptedBytes = cipher.doFinal(bytes);
        final String ivStr = Base64.encodeToString(iv, Base64.NO_WRAP);
        final String encryptedData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        if (TextUtils.isEmpty(ivStr) || TextUtils.isEmpty(encryptedData)) {
            throw new Exception("Encryption failed.");
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ivKey, ivStr);
        jsonObject.put(jsonKey, encryptedData);
        // Long fields are written only when both arrays exist with equal length, and per pair only
        // for a non-empty key and a nonzero value; a null key short-circuits before its Long is
        // unboxed, so the null pairs migratePreferencesToFile leaves are skipped.
        if (longJsonKeys != null && longData != null && longJsonKeys.length == longData.length) {
            for (int i = 0; i < longJsonKeys.length; i++) {
                if (!TextUtils.isEmpty(longJsonKeys[i]) && longData[i] != 0) {
                    jsonObject.put(longJsonKeys[i], longData[i]);
                }
            }
        }
        byte[] jsonBytes = jsonObject.toString().getBytes();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(jsonBytes);
        }
    }

    /**
     * Returns the 256-bit AES key stored as Base64 under "s" in the app preferences, creating one
     * and saving it with a synchronous commit on first use; if key generation throws it returns
     * null and saves nothing.
     */
    public static byte[] getSecretKeyBytes(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        String keyStr = prefs.getString("s", null);
        if (keyStr == null) {
            byte[] key;
            try {
                final SecureRandom secureRandom = new SecureRandom();
                KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                keyGen.init(256, secureRandom);
                SecretKey secretKey = keyGen.generateKey();
                key = secretKey.getEncoded();
            } catch (Exception e) {
                return null;
            }

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("s", Base64.encodeToString(key, Base64.NO_WRAP));
            editor.commit();
            return key;
        }
        return Base64.decode(keyStr, Base64.NO_WRAP);
    }

    /**
     * Reads the whole file into an array sized by its length; readFully throws EOFException if
     * fewer bytes arrive.
     */
    public static byte[] readFileBytes(final File file) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            byte[] result = new byte[(int) f.length()];
            f.readFully(result);
            return result;
        }
    }


    /**
     * LegacyのSharedPreferences保存Data → 暗号化Fileへの移行
     */
    public static void migratePreferencesToFile(final Context context, final String prefsName,
                                                final String fileName, final
                                                @Nullable
                                                String[] prefKeys, final
                                                @Nullable
                                                String latLonKey, final
                                                @Nullable
                                                String[] longPreferenceKeys, final
                                                @Nullable
                                                String[] longJsonKey) {
        // An existing destination file, including the empty one created below, marks the migration
        // as done, so later calls return here.
        File dstFile = new File(context.getFilesDir(), fileName);
        if (dstFile.exists()) {
            // 移行済み
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        boolean saveFile = false;
        for (String key : prefKeys) {
            if (prefs.contains(key)) {
                //移行対象データの存在チェック
                saveFile = true;
                break;
            }
        }
        if (!saveFile && longPreferenceKeys != null) {
            for (String key : longPreferenceKeys) {
                if (prefs.contains(key)) {
                    saveFile = true;
                    break;
                }
            }
        }
        // With nothing to migrate an empty file is created so later calls stop at the existence
        // check; a failed create is ignored and the check runs again next time.
        if (!saveFile) {
            // 移行対象データが無い場合は空Fileを作成する
            try {
                dstFile.createNewFile();
            } catch (IOException ex) {
                //no op
            }
            return;
        }

        // 文字列データをカンマ区切りで連結する
        StringBuilder preferenceBuffer = new StringBuilder();
        // latLonKey only switches the joining on; values follow prefKeys order with missing ones
        // as empty text, e.g. lat 35.6 and lon 139.7 give "35.6,139.7" and lat alone gives
        // "35.6,". The joined text is stored under AddressStore.addressLatLonKey.
        if (latLonKey != null) {
            for (int i = 0; i < prefKeys.length; i++) {
                preferenceBuffer.append(prefs.getString(prefKeys[i], ""));
                if (i != prefKeys.length - 1) {
                    preferenceBuffer.append(",");
                }
            }
        }
        Long[] longPreferenceData = null;
        String[] longJsonKeys = null;
        // Each long preference maps to the JSON key at the same index; a value of 0, which is also
        // what an absent key reads as, leaves a null pair, e.g. an expire of 0 is dropped while
        // 1700 is kept.
        if (longPreferenceKeys != null && longJsonKey != null) {
            longJsonKeys = new String[longJsonKey.length];
            longPreferenceData = new Long[longJsonKey.length];
            // 値が存在するlong型データのみ移行対象とする
            for (int i = 0; i < longPreferenceKeys.length; i++) {
                long dataValue = prefs.getLong(longPreferenceKeys[i], 0);//前提、移行対象データは整数型
                //LegacyのSharedPreferences保存Dataの未存在パターンへの対応
                if (dataValue == 0) {
                    longJsonKeys[i] = null;
                    longPreferenceData[i] = null;
                    continue;
                }
                longJsonKeys[i] = longJsonKey[i];
                longPreferenceData[i] = dataValue;
            }
        }

        // Only after a successful write are the preferences cleared, and the clear removes every
        // key in prefsName, not just the migrated ones.
        try {
            //書き出し処理
            writeEncryptedFile(context, dstFile, AddressStore.addressLatLonKey, preferenceBuffer.toString(),
                    longJsonKeys, longPreferenceData
            );
        } catch (Exception ex) {
            // On a write failure the partial file is removed and the preferences are kept, so the
            // next call tries again.
            dstFile.delete();
            return;
        }

        //書き出し移行終了後のLegacyのSharedPreferences全Key削除処理
        prefs.edit().clear().commit();
    }
}
