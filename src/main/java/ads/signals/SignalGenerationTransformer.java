/*
 * Turns a zzbvq signal request into a future of SignalResponseReader by fetching signals, bounding
 * the wait and mapping the result through SignalResponseTransformer on the given executor.
 */
package ads.signals;

import android.os.Binder;

import com.google.android.gms.internal.ads.cc2;
import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.nc2;
import com.google.android.gms.internal.ads.o81;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.p81;
import com.google.android.gms.internal.ads.q81;
import com.google.android.gms.internal.ads.vb2;
import com.google.android.gms.internal.ads.zzbvq;
import com.google.android.gms.internal.ads.zzdyx;

import java.util.concurrent.TimeUnit;

public final class SignalGenerationTransformer implements vb2 {
    public final nc2 executor;
    public final q81 signalsProvider;

    public SignalGenerationTransformer(nc2 executor, q81 signalsProvider) {
        this.executor = executor;
        this.signalsProvider = signalsProvider;
    }

    @Override // com.google.android.gms.internal.ads.vb2
    public final com.google.common.util.concurrent.ListenableFuture zza(Object obj) {
        zzbvq request = (zzbvq) obj;
        q81 signalsProvider = this.signalsProvider;
        // Requests rejected by AdHelpers.shouldReject on field d get an already failed future with
        // zzdyx(1); otherwise flag oq.B7 picks between the o81 task on provider c and provider d.
        com.google.common.util.concurrent.ListenableFuture signalsFuture = helpers.AdHelpers.shouldReject(request.d) ? gc2.d(new zzdyx(1)) : ((Boolean) config.ConfigRegistry.instance.flags.a(oq.B7)).booleanValue() ? signalsProvider.c.b(new o81(signalsProvider, request)) : signalsProvider.d.c(request);
        // Read now on the current thread, before work moves to other executors where it would no
        // longer reflect this incoming call.
        int callingUid = Binder.getCallingUid();
        // The oq.J5-second timeout runs on signalsProvider.a, and any Throwable is handed to p81
        // with the request and caller uid on signalsProvider.b.
        return gc2.h(gc2.c((cc2) gc2.i(cc2.r(signalsFuture), ((Integer) config.ConfigRegistry.instance.flags.a(oq.J5)).intValue(), TimeUnit.SECONDS, signalsProvider.a), Throwable.class, new p81(signalsProvider, request, callingUid), signalsProvider.b), new SignalResponseTransformer(request), this.executor);
    }
}
