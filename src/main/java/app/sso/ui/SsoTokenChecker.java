/*
 * Decides whether the stored ID token has expired by comparing its expiresAt with the caller's
 * current time, which must use the same unit.
 */
package app.sso.ui;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.IdToken;

import cybevio.storage.DataStorage;

public final class SsoTokenChecker {
    public static final int DEFAULT_FLAGS = 0;

    public static boolean isIdTokenExpired(@NonNull Context appContext, long currentTime) {
        Long expiresAt = getExpiredDate(appContext);
        // No stored token counts as expired.
        if (expiresAt == null) {
            return true;
        } else if (expiresAt - currentTime >= 0) {
            Log.i("w", "IdToken is not expired.");
            return false;
        } else {
            Log.i("w", "IdToken is expired.");
            return true;
        }
    }

    @Nullable
    private static Long getExpiredDate(@NonNull Context appContext) {
        IdToken idToken = DataStorage.getInstance().loadCurrentIdToken(appContext);
        return idToken == null ? null : idToken.expiresAt;
    }
}
