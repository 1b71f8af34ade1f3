/*
 * Creates a new custom-audience builder and sets the HTTP method on a UrlRequest builder; the two
 * helpers are independent of each other.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.CustomAudience;
import android.net.http.UrlRequest;

public final class h {
    public static CustomAudience.Builder a() {
        return new CustomAudience.Builder();
    }

    public static void c(UrlRequest.Builder builder, String method) {
        builder.setHttpMethod(method);
    }
}
