/*
 * Reads a ConditionData-typed serializable from a bundle; the typed lookup returns null when the
 * key is missing or holds another class.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class BundleConditionReader {

    public static Serializable getSerializable(Bundle bundle, String key) {
        return bundle.getSerializable(key, ConditionData.class);
    }
}
