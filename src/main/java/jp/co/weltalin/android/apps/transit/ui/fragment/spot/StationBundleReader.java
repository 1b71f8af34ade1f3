/*
 * Reads the StationData stored under key "0" of a bundle with the typed getSerializable of API 33,
 * giving null when nothing is stored there.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class StationBundleReader {
    /**
     * Bundle読み込み
     *
     */
    public static Serializable readStation(Bundle arguments) {
        return arguments.getSerializable("0", StationData.class);
    }
}
