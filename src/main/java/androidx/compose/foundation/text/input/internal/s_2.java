/*
 * Adds one authentication action to a BeginGetCredentialResponse builder, such as one started by
 * q_2.c.
 */
package androidx.compose.foundation.text.input.internal;

import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;

public final class s_2 {
    public static void d(BeginGetCredentialResponse.Builder builder, Action action) {
        builder.addAuthenticationAction(action);
    }
}
