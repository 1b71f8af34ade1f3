// Stand-in for an obfuscated connection holder of the ads library's cache service, which is not
// served here (ad services are not rebuilt): a is the client, c the lock it is set under.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class pm {
    public final Context context;
    public gm a;
    public final Object c = new Object();

    public pm(Context context) {
        this.context = context;
    }
}
