package androidx.appcompat.widget;

import android.view.View;

/**
 * API 29 view setting of the video ad view: the system's forced dark mode leaves it as it is.
 */
public final class q1_2 {
    private q1_2() {}

    public static void e(View view) {
        view.setForceDarkAllowed(false);
    }
}
