/*
 * Builds a provider-side CredentialEntry from the option it answers and the slice that describes
 * it; d has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.slice.Slice;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CredentialEntry;

public final class o_2 {
    public static CredentialEntry b(BeginGetCredentialOption option, Slice slice) {
        return new CredentialEntry(option, slice);
    }

    public static void d() {
    }
}
