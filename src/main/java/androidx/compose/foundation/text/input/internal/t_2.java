/*
 * Marks a UrlRequest builder as allowing a direct executor and returns it for chaining.
 * Separately, it adds a credential entry, such as one from o_2.b, to a BeginGetCredentialResponse
 * builder.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class t_2 {
    public static UrlRequest.Builder b(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }

    public static void d(BeginGetCredentialResponse.Builder builder, CredentialEntry entry) {
        builder.addCredentialEntry(entry);
    }
}
