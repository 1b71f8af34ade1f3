/*
 * Reads the Intent-typed parcelable extra named service from an intent, giving null when it is
 * absent.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;

public final class j {
    public static Object b(Intent intent) {
        return intent.getParcelableExtra("service", Intent.class);
    }
}
