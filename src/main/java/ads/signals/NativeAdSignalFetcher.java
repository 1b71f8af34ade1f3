/*
 * Takes the list from the preceding step and requests the custom-rendered impression signals by
 * name from the owner. It passes that future, a HistoryFooter built from the owner and the list,
 * and the owner's executor to gc2.g, and returns the resulting future.
 */
package ads.signals;

import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.vb2;

import java.util.ArrayList;

public final class NativeAdSignalFetcher implements vb2 {
    public final IcCardScreenLambdas owner;

    public NativeAdSignalFetcher(IcCardScreenLambdas icCardScreenLambdas) {
        this.owner = icCardScreenLambdas;
    }

    @Override
    public final com.google.common.util.concurrent.o_2 zza(Object obj) {
        ArrayList list = (ArrayList) obj;
        IcCardScreenLambdas icCardScreenLambdas = this.owner;
        return gc2.g(icCardScreenLambdas.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new HistoryFooter(icCardScreenLambdas, list), icCardScreenLambdas.executor);
    }
}
