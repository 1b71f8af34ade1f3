/*
 * Reads the Uri stored under "key_uri" of a bundle with the typed getParcelable of API 33, giving
 * null when the key is absent.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.net.Uri;
import android.os.Bundle;

public final class UriBundleReader {
    /**
     * Bundle読み込み
     *
     */
    public static Object readUri(Bundle arguments) {
        return arguments.getParcelable("key_uri", Uri.class);
    }
}
