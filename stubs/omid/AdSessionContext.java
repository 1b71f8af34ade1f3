/*
 * Stand-in for the Open Measurement SDK (not served by any registry). Measurement is an ad
 * service and is not rebuilt here: sessions record nothing beyond what callers read back.
 */
package omid;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {

    public AdSessionContext(Object partner, WebView webView, String omidJsScriptContent,
                            List<VerificationScriptResource> verificationScriptResources,
                            String customReferenceData, AdSessionContextType type) {
    }
}
