/*
 * Sends an intent as a broadcast with no receiver permission, passing along the given options
 * bundle; e has an empty body.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class y0_2 {
    public static void e() {
    }

    public static void f(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}
