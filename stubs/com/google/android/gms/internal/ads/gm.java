// Stand-in for an obfuscated client of the ads library's cache service, which is not served here
// (ad services are not rebuilt). No such service runs here, so connecting starts nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

public final class gm {
    public final Context context;
    public final Looper looper;
    public final nm callbacks;
    public final om listener;

    public gm(Context context, Looper looper, nm callbacks, om listener) {
        this.context = context;
        this.looper = looper;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    public void checkAvailabilityAndConnect() {
    }
}
