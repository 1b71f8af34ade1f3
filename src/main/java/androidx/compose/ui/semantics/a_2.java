package androidx.compose.ui.semantics;

import java.util.HashMap;

/**
 * Log parameters with one entry, as the screens' event logs build them.
 */
public final class a_2 {
    private a_2() {
    }

    public static HashMap c(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
