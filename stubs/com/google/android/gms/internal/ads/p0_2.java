// Stand-in for an obfuscated runnable of the ads library, which is not served here (ad services are
// not rebuilt). The video-ad player posts one (kind 2) when its player is set up: it tells the
// attacher that the ad loaded (no error).
package com.google.android.gms.internal.ads;

import ads.player.AdViewAttacher;

public final class p0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((AdViewAttacher) target).attachAd(null);
        }
    }
}
