/*
 * Starts a CreateCredentialRequest builder. The constructor expects the type before the credential
 * data, so the first two parameters are reordered here; o0_2.c can then set further flags.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CreateCredentialRequest;
import android.os.Bundle;

public final class x0_2 {
    public static CreateCredentialRequest.Builder c(Bundle credentialData, String type, Bundle candidateQueryData) {
        return new CreateCredentialRequest.Builder(type, credentialData, candidateQueryData);
    }
}
