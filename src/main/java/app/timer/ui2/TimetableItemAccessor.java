/*
 * Reads a TimeTableItemData entry from a Bundle by key through the typed getSerializable lookup.
 */
package app.timer.ui2;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;

public final class TimetableItemAccessor {
    public static Serializable getTimetableItem(Bundle bundle, String key) {
        return bundle.getSerializable(key, TimeTableItemData.class);
    }
}
