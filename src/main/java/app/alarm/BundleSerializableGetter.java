package app.alarm;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;

public final class BundleSerializableGetter {
    /**
     * Class-checked overload, available from API 33; yields null when the key is absent or holds
     * another type.
     */
    public static Serializable getNaviSearchData(Bundle bundle, String key) {
        return bundle.getSerializable(key, NaviSearchData.class);
    }
}
