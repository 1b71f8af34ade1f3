/*
 * Sets the pending-intent background activity start mode to the fixed value 1 and returns the
 * options for chaining; g has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;

public final class x_2 {
    public static ActivityOptions a(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void g() {
    }
}
