// Stand-in for the Mapbox bindings' record helper, which is not served here. A record's toString
// writes each field through fieldToString: null as "null", anything else by its own toString.
package com.mapbox.bindgen;

public final class RecordUtils {
    private RecordUtils() {
    }

    public static String fieldToString(Object value) {
        return String.valueOf(value);
    }
}
