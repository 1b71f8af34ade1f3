/*
 * Reads the from extra as a String, giving null when absent or of another type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;

import java.io.Serializable;

public final class IntentFromReader {

    public static Serializable getFrom(Intent intent) {
        return intent.getSerializableExtra("from", String.class);
    }
}
