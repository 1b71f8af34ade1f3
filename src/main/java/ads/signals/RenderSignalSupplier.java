/*
 * Builds a new RenderSignalListener on every zzb call. The request, handler, request id and ad
 * type are taken from the four providers at that moment, not cached.
 */
package ads.signals;

import com.google.android.gms.internal.ads.l51;
import com.google.android.gms.internal.ads.yv2;
import com.google.android.gms.internal.ads.zv2;

public final class RenderSignalSupplier implements zv2 {
    public final yv2 adRequestProvider;
    public final yv2 handlerProvider;
    public final yv2 requestIdProvider;
    public final yv2 adTypeProvider;

    public RenderSignalSupplier(yv2 adRequestProvider, yv2 handlerProvider, yv2 requestIdProvider, yv2 adTypeProvider) {
        this.adRequestProvider = adRequestProvider;
        this.handlerProvider = handlerProvider;
        this.requestIdProvider = requestIdProvider;
        this.adTypeProvider = adTypeProvider;
    }

    @Override
    public final Object zzb() {
        // The ad type provider must return an Integer. A null from it fails on intValue before the
        // listener is created.
        return new RenderSignalListener((l51) this.adRequestProvider.zzb(), (ListenerUtil) this.handlerProvider.zzb(), (String) this.requestIdProvider.zzb(), ((Integer) this.adTypeProvider.zzb()).intValue());
    }
}
