/*
 * Reads a list of bundles stored under a key, using the class-typed getter added in Android API
 * 33.
 */
package app.alarm;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleParcelableListGetter {
    public static ArrayList<Bundle> getBundleList(Bundle bundle, String key) {
        return bundle.getParcelableArrayList(key, Bundle.class);
    }
}
