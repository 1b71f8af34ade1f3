/*
 * Holds request parameters, and toQueryString joins them as key=value pairs separated by &, in
 * HashMap order.
 */
package jp.co.weltalin.cybevio.core.http;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * パラメータHashMap
 */
public class HttpParameters extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    @NonNull
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        String lead = "";
        for(Map.Entry<String, String> e : entrySet()) {
            query.append(lead);
            // Keys and values are appended as-is with no URL encoding; an empty map gives "".
            query.append(e.getKey()).append("=").append(e.getValue());
            lead = "&";
        }

        return query.toString();
    }
}
