// Stand-in for an obfuscated collection helper of the ads library, which is not served here (ad
// services are not rebuilt). The video-ad manager walks a copy of its session map's values with c;
// the map comes in as the session registry's untyped owner field.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class y80 {
    private y80() {
    }

    public static List<Object> c(Object map) {
        return new ArrayList<Object>(((Map<?, ?>) map).values());
    }
}
