/*
 * Builds credential and ad-selection objects from their parts. These are an impression report
 * request made from a selection id and its config, a GetCredentialResponse wrapping one
 * credential, and a CreateCredentialRequest builder switched to always send app info to the
 * provider. The builder helper returns what the setter returns, so a caller can keep chaining, for
 * instance on a builder started by x0_2.c.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.credentials.CreateCredentialRequest;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;

public final class o0_2 {
    public static ReportImpressionRequest b(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static CreateCredentialRequest.Builder c(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static GetCredentialResponse d(Credential credential) {
        return new GetCredentialResponse(credential);
    }
}
