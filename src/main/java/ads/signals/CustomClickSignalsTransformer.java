/*
 * Async step that turns a click Uri into a future of publisher custom-rendered click signals: it
 * loads the named function from the host and passes its result, with the Uri, to
 * ClickSignalsResponseHandler on the host's background executor.
 */
package ads.signals;

import android.net.Uri;

import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.vb2;

public final class CustomClickSignalsTransformer implements vb2 {
    public final AdRendererHost adRendererHost;

    public CustomClickSignalsTransformer(AdRendererHost adRendererHost) {
        this.adRendererHost = adRendererHost;
    }

    @Override // com.google.android.gms.internal.ads.vb2
    public final com.google.common.util.concurrent.ListenableFuture zza(Object obj) {
        Uri uri = (Uri) obj;
        AdRendererHost adRendererHost = this.adRendererHost;
        return gc2.g(adRendererHost.loadFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"), new ClickSignalsResponseHandler(adRendererHost, uri), adRendererHost.backgroundExecutor);
    }
}
