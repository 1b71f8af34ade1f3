/*
 * Reads a TimeTableItemData extra by key with the class-typed getSerializable, which yields null
 * when the key is absent.
 */
package app.transit.bundle;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;

public final class TimeTableItemBundles {

	public static Serializable getTimeTableItem(Bundle bundle, String key) {
		return bundle.getSerializable(key, TimeTableItemData.class);
	}
}
