// Stand-in for an obfuscated class of the ads library, which is not served here (ad services are
// not rebuilt). The in-banner error page holds it as its link to the feedback view it sits in; the
// page's click handler reads that view back from it. The route detail's row builder holds the
// page in it (a) while the page shows.
package com.google.android.gms.internal.ads;

import android.view.View;

public final class rr0 {
    public final View layout;
    public final Object a;

    public rr0(View layout) {
        this.layout = layout;
        this.a = null;
    }

    public rr0(Object a) {
        this.layout = null;
        this.a = a;
    }
}
