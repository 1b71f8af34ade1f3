/*
 * Starts a CredentialOption builder. The constructor expects type, retrieval data and then
 * candidate query data, so the first two parameters are reordered here; d has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CredentialOption;
import android.os.Bundle;

public final class t0_2 {
    public static CredentialOption.Builder c(Bundle retrievalData, String type, Bundle candidateQueryData) {
        return new CredentialOption.Builder(type, retrievalData, candidateQueryData);
    }

    public static void d() {
    }
}
