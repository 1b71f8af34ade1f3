/*
 * Reads the String stored under the id key, or null when absent or of another type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.Bundle;

import java.io.Serializable;

public final class BundleIdReader {

    public static Serializable getId(Bundle bundle) {
        return bundle.getSerializable("id", String.class);
    }
}
