/*
 * Implements three callback interfaces from the ads library with one object whose target field
 * each method casts to the type it needs, so a target of the wrong type fails with
 * ClassCastException. zza dispatches on kind: 1 passes the target to ms0.b, and any other kind,
 * including the 3 set by the three-argument constructor, passes it to oz2.m.
 */
package app.ads.config;

import com.google.android.gms.ads.internal.client.zzt;
import com.google.android.gms.internal.ads.b73;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.hw1;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.nz2;
import com.google.android.gms.internal.ads.oz2;
import com.google.android.gms.internal.ads.x71;
import com.google.android.gms.internal.ads.xw2;
import com.google.android.gms.internal.ads.yt0;
import com.google.android.gms.internal.ads.zw1;

public final class AdEventListener implements yt0, hw1, x71 {
    public final int kind;
    public final Object target;

    public AdEventListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object zza_3(Object obj) {
        // zzi runs only when the ds.c flag reads true; obj is returned unchanged either way.
        if (((Boolean) ds.c.c()).booleanValue()) {
            ((zw1) this.target).zzi();
        }
        return obj;
    }

    @Override
    public void zza(Object obj) {
        switch (this.kind) {
            case 1:
                ((ms0) obj).b((zzt) this.target);
                return;
            default:
                ((oz2) obj).m((b73) this.target);
                return;
        }
    }

    public AdEventListener(nz2 origin, b73 value, xw2 extra) {
        this.kind = 3;
        this.target = value;
    }
}
