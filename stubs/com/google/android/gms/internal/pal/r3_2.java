// Stand-in for an obfuscated helper class of the PAL library, which is not served here. Its
// callers ask it whether the context shows the dark (night) theme, to pick colours and map styles.
package com.google.android.gms.internal.pal;

import android.content.Context;
import android.content.res.Configuration;

public final class r3_2 {
    private r3_2() {
    }

    public static boolean b(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
