/*
 * Creates a new EditorBoundsInfo builder. Separately, it reads the String extra named query from
 * an intent, returning it as a Serializable, or null when it is absent.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.Intent;
import android.view.inputmethod.EditorBoundsInfo;

import java.io.Serializable;

public final class m {
    public static EditorBoundsInfo.Builder a() {
        return new EditorBoundsInfo.Builder();
    }

    public static Serializable b(Intent intent) {
        return intent.getSerializableExtra("query", String.class);
    }
}
