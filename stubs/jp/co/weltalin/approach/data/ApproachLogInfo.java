/*
 * Stand-in for the deep-link (approach) SDK's beacon data, which no registry serves: a beacon is
 * the parameter map that CustomLogBridge.sendEventBeacon sends, with its type under "ap_type" and
 * the deep-link id under "ap_dlid".
 */
package jp.co.weltalin.approach.data;

import java.util.HashMap;

public abstract class ApproachLogInfo {
    /** The beacon types; a custom beacon is never dropped as a repeat. */
    public static final class AP_TYPES {
        public static final String CUSTOM = "custom";
        public static final String DESTINATION = "dest";
        public static final String DESTINATION_HISTORY = "desthist";

        private AP_TYPES() {
        }
    }

    private final HashMap<String, String> params = new HashMap<>();

    protected ApproachLogInfo(String type, String dlid) {
        put("ap_type", type);
        put("ap_dlid", dlid);
    }

    protected final void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /** The beacon's parameters, as sendEventBeacon takes them. */
    public final HashMap<String, String> normalize() {
        return new HashMap<>(params);
    }
}
