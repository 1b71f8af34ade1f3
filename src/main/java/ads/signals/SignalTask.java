/*
 * Runs one of six jobs, chosen by the type code, over two untyped slots. Type 0 adds click signals
 * to a URL through one of the listener's engines and sends the result through its appender. If the
 * signals can't be added, the URL is sent unchanged. Types 1 to 3 pass their slot values on to
 * other components. Type 4 records the time elapsed since a start timestamp as "cld_r". Any other
 * type times out a pending messenger request, identified by its id.
 */
package ads.signals;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.ads.a42;
import com.google.android.gms.internal.ads.br1;
import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.ads.fc0;
import com.google.android.gms.internal.ads.hu1;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.p51;
import com.google.android.gms.internal.ads.r91;
import com.google.android.gms.internal.ads.u90;
import com.google.android.gms.internal.ads.vs1;
import com.google.android.gms.internal.ads.yh0;
import com.google.android.gms.internal.ads.zzavv;

import messaging.MessengerConnection;
import messaging.PendingRequest;
import runtime.AdServices;
import runtime.DurationRecorder;
import settings.Settings;
import util.AdLog;

public final class SignalTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Sets type 4 for the timing case, with the metrics in the first slot and the start time in
     * the second.
     */
    public SignalTask(DurationRecorder recorder, p51 metrics, Long startTime) {
        this.type = 4;
        this.first = metrics;
        this.second = startTime;
    }

    public SignalTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DetailListener listener = (DetailListener) this.first;
                Uri uri = Uri.parse((String) this.second);
                try {
                    // With the flag on, altEngine is used when set and engine otherwise. With the
                    // flag off, engine is always used.
                    if (((Boolean) Settings.instance.flags.a(oq.ic)).booleanValue()) {
                        hu1 altEngine = listener.altEngine;
                        if (altEngine != null) {
                            uri = altEngine.a(uri, listener.context, listener.flag, null);
                        } else {
                            uri = listener.engine.a(uri, listener.context, listener.flag, null);
                        }
                    } else {
                        uri = listener.engine.a(uri, listener.context, listener.flag, null);
                    }
                } catch (zzavv e2) {
                    AdLog.logFailure("Failed to append the click signal to URL: ", e2);
                    AdServices.instance.exceptionReporter.h("TaggingLibraryJsInterface.recordClick", e2);
                }
                listener.appender.a(uri.toString(), null, null, null);
                return;
            case 1:
                String unused = br1.a;
                r91 events = ((com.google.android.gms.internal.ads.x0_2) this.first).b.a.l;
                events.c(25, new a42((fc0) this.second, 6));
                events.b();
                return;
            case 2:
                u90.f.execute(new yh0(0, (ci0) this.first, (Runnable) this.second));
                return;
            case 3:
                ((vs1) this.first).e.e.Q((zze) this.second);
                return;
            case 4:
                // getClass() only checks that the clock is non-null. The time itself is read from
                // SystemClock.
                AdServices.instance.clock.getClass();
                // The start time must come from elapsedRealtime as well, in milliseconds. For
                // example, a start of 10000 and a current reading of 10450 record 450.
                long longValue = SystemClock.elapsedRealtime() - ((Long) this.second).longValue();
                DurationRecorder.record((p51) this.first, "cld_r", longValue);
                return;
            default:
                MessengerConnection connection = (MessengerConnection) this.first;
                int requestId = ((PendingRequest) this.second).requestId;
                // Holding the connection's lock makes lookup, removal and failure one step for any
                // other code that synchronizes on the connection.
                synchronized (connection) {
                    PendingRequest request = (PendingRequest) connection.pendingRequests.get(requestId);
                    // A null entry means the request was already answered or removed, so a late
                    // timeout has no effect.
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        // The entry is removed before it is failed, so it can't be completed
                        // twice, and checkIdle sees the updated map.
                        connection.pendingRequests.remove(requestId);
                        request.fail(new zzt(3, "Timed out waiting for response", (Throwable) null));
                        connection.checkIdle();
                    }
                }
                return;
        }
    }
}
