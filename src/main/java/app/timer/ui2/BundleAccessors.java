/*
 * Two typed Bundle lookups: an Integer under a caller's key, and a Uri parcelable under the fixed
 * "INTENT_URI" key.
 */
package app.timer.ui2;

import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

public final class BundleAccessors {
    public static Serializable getInteger(Bundle bundle, String key) {
        return bundle.getSerializable(key, Integer.class);
    }

    public static Object getParcelableUri(Bundle bundle) {
        return bundle.getParcelable("INTENT_URI", Uri.class);
    }
}
