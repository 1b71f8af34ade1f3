/*
 * Wraps a request data bundle in a ClearCredentialStateRequest by passing it straight to the
 * constructor.
 */
package androidx.compose.foundation.text.input.internal;

import android.credentials.ClearCredentialStateRequest;
import android.os.Bundle;

public final class q0_2 {
    public static ClearCredentialStateRequest a(Bundle data) {
        return new ClearCredentialStateRequest(data);
    }
}
