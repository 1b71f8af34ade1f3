/*
 * Creates a new ListenerUtil on every zzb call, wrapping whatever reporter the provider returns at
 * that moment.
 */
package ads.signals;

import com.google.android.gms.internal.ads.t51;
import com.google.android.gms.internal.ads.yv2;
import com.google.android.gms.internal.ads.zv2;

public final class SignalSupplier implements zv2 {
    public final yv2 reporterProvider;

    public SignalSupplier(yv2 reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object zzb() {
        return new ListenerUtil((t51) this.reporterProvider.zzb());
    }
}
