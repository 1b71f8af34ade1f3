package app.welribex;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;

public final class SerializableExtras {
    public static Serializable bundleSerializable(Bundle bundle) {
        // Reads only the key "0" and only as MelribexData. This typed overload needs API 33.
        return bundle.getSerializable("0", MelribexData.class);
    }

    public static Serializable intentSerializable(Intent intent, String key) {
        // Returns null when the extra is missing or is not a SkinMetaData.
        return intent.getSerializableExtra(key, SkinMetaData.class);
    }
}
