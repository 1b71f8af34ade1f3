package app.prefs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.browser.trusted.h;

public final class SecretStore extends PrefsStore {
  public String secretKey1 = "bd61241f476845ca9c0c2d68004ae8c1857848c8b0804e552cd4b3fb780a735f";
  public String secretKey2 = "60d2b401ce74af5ea13dd550c705eb8519d593ae701bc4178857ab0a68134360";
  public String secretKey3 = "9d9c7d6ba30f8ae9f26458989101416db853a153f50ada3eaaf9d1f9d0033438";
  public String secretKey4 = "e0d605a497e07b3764625c40f646826c4aaf9e293af304c235ca2a56033523fa";
  public String secretKey5 = "f71e428122f8e223d6c090f561c50a34c5c592b76eed12e27443664afc54ba1b";

  /**
   * The file name uses the lower-cased client id, so ids that differ only in case share one file.
   */
  public SecretStore(@NonNull final Context context, @NonNull String clientId) {
    prefs = context.getSharedPreferences("YConnectSecret4" + clientId.toLowerCase(), Context.MODE_PRIVATE);
  }

  /**
   * which is not used. This file name is fixed for every client, so each key name gets a suffix
   * from h.b built with "_" and clientId.
   */
  public SecretStore(@NonNull final Context context, int which, @NonNull String clientId) {
    prefs = context.getSharedPreferences("d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE);
    String suffix = h.b("_", clientId);
    secretKey1 += suffix;
    secretKey2 += suffix;
    secretKey3 += suffix;
    secretKey4 += suffix;
    secretKey5 += suffix;
  }
}
