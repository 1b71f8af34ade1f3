/*
 * Worker task that applies or clears one zzah entry in AppContext. After ensureReady, the result
 * of event.c.g() picks the branch: null leads to clearEntry, anything else to applyEntry, both
 * with the same params.
 */
package app.ad.size;

import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;

public final class EventDispatchTask implements Runnable {

    public final zzah event;

    public final AppTask owner;

    public final zzr params;

    public EventDispatchTask(AppTask owner, zzah event, zzr params) {

        this.event = event;
        this.params = params;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppTask owner = this.owner;
        // ensureReady runs first so that either context call below happens only after it.
        owner.context.ensureReady();
        zzah event = this.event;
        Object value = event.c.g();
        zzr params = this.params;
        AppContext context = owner.context;
        if (value == null) {
            context.clearEntry(event, params);
        } else {
            context.applyEntry(event, params);
        }
    }
}
