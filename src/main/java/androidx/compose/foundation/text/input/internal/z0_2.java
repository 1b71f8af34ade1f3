/*
 * Starts a new WebSourceParams builder for the given registration URI, giving a fresh builder on
 * each call.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class z0_2 {
    public static WebSourceParams.Builder a(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }
}
