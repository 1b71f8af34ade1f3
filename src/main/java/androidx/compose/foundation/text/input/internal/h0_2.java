/*
 * Adds one credential option to a GetCredentialRequest builder that the caller is assembling, for
 * example one made by s0_2.b.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;

public final class h0_2 {
    public static void d(GetCredentialRequest.Builder builder, CredentialOption option) {
        builder.addCredentialOption(option);
    }
}
