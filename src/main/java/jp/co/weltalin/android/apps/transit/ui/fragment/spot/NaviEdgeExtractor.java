package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.content.Intent;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

public final class NaviEdgeExtractor {
    /**
     * Extra読み込み
     *
     */
    public static Serializable readEdgeExtra(Intent intent, String key) {
        // The typed getSerializableExtra needs API 33. The result is null when no extra exists
        // under key.
        return intent.getSerializableExtra(key, Feature.RouteInfo.Edge.class);
    }
}
