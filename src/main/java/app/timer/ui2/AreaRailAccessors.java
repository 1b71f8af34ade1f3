/*
 * Typed Bundle lookups, each returned as a Serializable. getAreaId reads the fixed "key_area"
 * entry as an Integer, and getRail reads the caller's key as a RouteInfo.RailGroup.
 */
package app.timer.ui2;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.DirectionData;

public final class AreaRailAccessors {
    public static Serializable getAreaId(Bundle bundle) {
        return bundle.getSerializable("key_area", Integer.class);
    }

    public static Serializable getRail(Bundle bundle, String key) {
        return bundle.getSerializable(key, DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup.class);
    }
}
