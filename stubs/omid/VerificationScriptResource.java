/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

import java.net.URL;

public final class VerificationScriptResource {

    public VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
    }
}
