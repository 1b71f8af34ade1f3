/*
 * Creates a new, empty BeginGetCredentialRequest builder, which g.c can then fill with calling app
 * info; c has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.service.credentials.BeginGetCredentialRequest;

public final class r_2 {
    public static BeginGetCredentialRequest.Builder b() {
        return new BeginGetCredentialRequest.Builder();
    }

    public static void c() {
    }
}
