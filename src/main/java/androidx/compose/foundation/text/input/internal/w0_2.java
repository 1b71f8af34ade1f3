/*
 * Turns on identity sharing for BroadcastOptions, returning the options so calls can chain. It
 * also sets the origin on a GetCredentialRequest builder, such as one from s0_2.b.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.BroadcastOptions;
import android.credentials.GetCredentialRequest;

public final class w0_2 {
    public static BroadcastOptions b(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void g(GetCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }
}
