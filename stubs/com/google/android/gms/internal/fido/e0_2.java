/*
 * Stand-in: the log SDKs report their errors through this class, a name that the published
 * play-services-fido library does not hold. It writes the message to the error log.
 */
package com.google.android.gms.internal.fido;

import android.util.Log;

public final class e0_2 {
    private static final String TAG = "SdkLog";

    private e0_2() {}

    public static void a(String message) {
        Log.e(TAG, message);
    }
}
