/*
 * Reads a Serializable extra through the typed getSerializableExtra overload limited to String,
 * which is available from API 33.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;

import java.io.Serializable;

public final class StringExtraReader {
    public static Serializable getStringExtra(Intent intent, String name) {
        return intent.getSerializableExtra(name, String.class);
    }
}
