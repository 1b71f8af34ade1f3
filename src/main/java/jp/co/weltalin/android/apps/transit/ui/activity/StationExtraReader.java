/*
 * Reads a Serializable intent extra through the typed getSerializableExtra(name, Class) overload,
 * which accepts only StationData. That overload needs API 33 or higher.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Intent;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class StationExtraReader {
    public static Serializable getStationExtra(Intent intent, String name) {
        return intent.getSerializableExtra(name, StationData.class);
    }
}
