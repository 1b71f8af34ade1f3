/*
 * Creates a new, empty builder for an ad-services measurement deletion request each time it is
 * called.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.DeletionRequest;

public final class c0_2 {
    public static DeletionRequest.Builder a() {
        return new DeletionRequest.Builder();
    }
}
