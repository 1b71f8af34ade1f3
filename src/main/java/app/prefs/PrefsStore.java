/*
 * Wraps a SharedPreferences field that subclasses must assign before any call. The string write
 * and remove helpers commit asynchronously through apply, and encrypted values are stored through
 * CryptoHelper. The static helpers copy values from a SecretStore into a caller-supplied Editor,
 * falling back to an older key when the primary key is empty; the caller must still commit that
 * Editor.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.secure.CryptoHelper;

import javax.crypto.BadPaddingException;

public abstract class PrefsStore {
  public SharedPreferences prefs;

  @Nullable
  public final String getString(String key) {
    return prefs.getString(key, null);
  }

  public final void put(String key, String value) {
    putString(key, value);
  }

  public final void putString(String key, String value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(key, value);
    edit.apply();
  }

  public final void putEncrypted(String value, String iv, byte[] keySource) {
    // The ciphertext is stored under the key passed as iv. Nothing is written when value or
    // keySource is null.
    if (value == null || keySource == null) return;
    String data = CryptoHelper.encryptCombined(value, keySource);
    putString(iv, data);
  }

  /**
   * Here data and iv are preference keys whose stored strings are decrypted with keySource. A
   * missing or empty value, a BadPaddingException, or an empty plaintext all give null.
   */
  public final String readDecrypted(String data, String iv, byte[] keySource) {
    data = getString(data);
    if (TextUtils.isEmpty(data)) return null;

    iv = getString(iv);
    if (TextUtils.isEmpty(iv)) return null;

    String decrypted = null;
    try {
      decrypted = CryptoHelper.decryptWithIv(data, iv, keySource);
    } catch (BadPaddingException ignored) {
    }
    if (TextUtils.isEmpty(decrypted)) {
      return null;
    }
    return decrypted;
  }

  public final void remove(String key) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.remove(key);
    edit.apply();
  }

  @Nullable
  public static String getWithFallback(@NonNull SecretStore store, @NonNull String key, @Nullable String fallbackKey) {
    String data = store.getString(key);
    if (data == null && fallbackKey != null) {
      data = store.getString(fallbackKey);
    }
    return data;
  }

  public static void copyLong(@NonNull SharedPreferences.Editor self, @NonNull SecretStore store, @NonNull String key, @Nullable String fallbackKey) {
    long value = store.prefs.getLong(key, -1L);
    // A stored -1 cannot be told apart from a missing entry, so it counts as absent and the
    // fallback key is tried. If both keys are absent, the editor is left unchanged.
    if (value == -1L) value = store.prefs.getLong(fallbackKey, -1L);
    if (value == -1L) return;

    self.putLong(key, value);
  }

  public static void copyEncrypted(@NonNull SharedPreferences.Editor edit, @NonNull SecretStore store, @NonNull String data, @NonNull String fallbackData, @NonNull String iv, byte[] keySource) {
    String dataValue = store.getString(data);
    String ivValue = store.getString(iv);
    // Re-encryption happens only when the primary data is empty, the fallback holds data and no iv
    // is stored. In that case the fallback value is encrypted so that data and iv are written as a
    // matching pair.
    if (TextUtils.isEmpty(dataValue)) {
      dataValue = store.getString(fallbackData);
      if (!TextUtils.isEmpty(dataValue) && TextUtils.isEmpty(ivValue)) {
        CryptoHelper.EncryptedPair pair = CryptoHelper.encryptWithIv(dataValue, keySource);
        ivValue = pair.iv;
        dataValue = pair.data;
      }
    }

    edit.putString(data, dataValue);
    edit.putString(iv, ivValue);
  }
}
