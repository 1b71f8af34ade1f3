/*
 * Runs banner-format query info generation as a Callable task, passing the held context, the
 * banner ad context and the callback to query.QueryInfoRequester.generate. The result reaches the
 * caller only through the callback; call() returns Boolean.TRUE once generate returns.
 */
package ads.signals;

import com.google.android.gms.ads.AdFormat;

import java.util.concurrent.Callable;

public final class BannerSignalCallable implements Callable {
    public final AdContextHolder adContext;
    public final ads.signals.BannerAdContext bannerAdContext;
    public final SignalGenerationCallback signalListener;

    public BannerSignalCallable(AdContextHolder adContext, ads.signals.BannerAdContext bannerAdContext, SignalGenerationCallback signalListener) {
        this.adContext = adContext;
        this.bannerAdContext = bannerAdContext;
        this.signalListener = signalListener;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        AdContextHolder adContext = this.adContext;
        query.QueryInfoRequester.generate(adContext.context, AdFormat.BANNER, this.bannerAdContext, this.signalListener);
        return Boolean.TRUE;
    }
}
