/*
 * Binds the store to a private preferences file for one client and holds the key names used for
 * expiration, token and user-info entries. The two-argument constructor gives each client its own
 * file and keeps the base key names unchanged.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SecretStore extends PrefsStore {
  public String expirationKey = "bd61241f476845ca9c0c2d68004ae8c1857848c8b0804e552cd4b3fb780a735f";
  public String accessTokenKey = "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771";
  public String refreshTokenKey = "9d9ba333493245abd5fdb28dbfeb1e2d5bce6eca1ddd21097a314295ba44e61c";
  public String idTokenKey = "e0d2d2afac0065e465784b88d4a47a49d71606e6196f72b565e774328fc6d49d";
  public String userInfoKey = "f713c51b10784570d39c32960d245cf23814a9fd17e82f081361bc09df727530";

  public SecretStore(@NonNull final Context context, @NonNull String clientId) {
    // Because clientId is lower-cased, client IDs that differ only in letter case share the same
    // file.
    prefs = context.getSharedPreferences("YConnectSecret4" + clientId.toLowerCase(), Context.MODE_PRIVATE);
  }

  /**
   * which is not used. This file name is fixed for every client, so each key name gets a suffix
   * made of "_" and clientId.
   */
  public SecretStore(@NonNull final Context context, int which, @NonNull String clientId) {
    prefs = context.getSharedPreferences("d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE);
    String suffix = "_" + clientId;
    expirationKey += suffix;
    accessTokenKey += suffix;
    refreshTokenKey += suffix;
    idTokenKey += suffix;
    userInfoKey += suffix;
  }
}
