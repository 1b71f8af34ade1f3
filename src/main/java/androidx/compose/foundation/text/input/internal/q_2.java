/*
 * Creates a ClearCredentialStateException from a type and a message, and starts a new
 * BeginGetCredentialResponse builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionManager;
import android.credentials.ClearCredentialStateException;
import android.service.credentials.BeginGetCredentialResponse;

public final class q_2 {
    public static ClearCredentialStateException a(String type, String errorMessage) {
        return new ClearCredentialStateException(type, errorMessage);
    }

    /**
     * Each call returns a new, empty builder; entries and authentication actions are added to it
     * afterwards, as t_2.d and s_2.d do.
     */
    public static BeginGetCredentialResponse.Builder c() {
        return new BeginGetCredentialResponse.Builder();
    }

    public static void e(Object obj) {
        AdSelectionManager manager = (AdSelectionManager) obj;
    }
}
