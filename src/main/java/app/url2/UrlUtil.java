/*
 * Builds a query string by encoding each key and value as UTF-8 form data and joining the
 * key=value pairs with '&'. Pairs follow HashMap iteration order, which is unspecified; an empty
 * map gives an empty string.
 */
package app.url2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.approach.ApproachLogger;

public final class UrlUtil {
    public static String buildQuery(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        for(Map.Entry<String, String> entry : params.entrySet()) {
            String encodeKey = "";
            String encodedValue;
            // A failure, such as a null key or value, is logged and leaves an empty value, and an
            // empty key if the key failed. For example {"a b": "x&y"} gives a+b=x%26y.
            try {
                encodeKey = URLEncoder.encode(entry.getKey(), "utf-8");
                encodedValue = URLEncoder.encode(entry.getValue(), "utf-8");
            } catch(Exception e) {
                ApproachLogger.d("URLUtil", "param encode failed.", e);
                encodedValue = "";
            }
            if(result.length() > 0) {
                result.append('&');
            }
            result.append(encodeKey).append('=').append(encodedValue);
        }
        return result.toString();
    }
}
