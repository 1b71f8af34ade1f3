/*
 * Reads a RailDirectionData extra by key with the class-typed getSerializable, which yields null
 * when the key is absent.
 */
package app.transit.bundle;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.timer.api.data.RailDirectionData;

public final class RailDirectionBundles {

	public static Serializable getRailDirection(Bundle bundle, String key) {
		return bundle.getSerializable(key, RailDirectionData.class);
	}
}
