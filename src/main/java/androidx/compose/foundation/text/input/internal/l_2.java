/*
 * Reads the extra named goal from an intent as a StationData, giving null when the extra is
 * missing or of another type.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class l_2 {
    public static Serializable b(Intent intent) {
        return intent.getSerializableExtra("goal", StationData.class);
    }
}
