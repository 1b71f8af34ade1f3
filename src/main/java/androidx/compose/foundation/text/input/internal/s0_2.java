/*
 * Turns a data bundle into either a CreateCredentialResponse or a GetCredentialRequest builder
 * seeded with that bundle. Options and an origin can then be added to that builder through h0_2.d
 * and w0_2.g.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.CreateCredentialResponse;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public final class s0_2 {
    public static CreateCredentialResponse a(Bundle data) {
        return new CreateCredentialResponse(data);
    }

    public static GetCredentialRequest.Builder b(Bundle data) {
        return new GetCredentialRequest.Builder(data);
    }
}
