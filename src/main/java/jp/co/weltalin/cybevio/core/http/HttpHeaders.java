/*
 * Maps header names to single values, with helpers that set a Cookie header, extract max-age from
 * Cache-Control, and render the entries as text or as OkHttp Headers. Names are plain map keys, so
 * lookups match only the exact spelling used here. Iteration follows HashMap order, not insertion
 * order.
 */
package jp.co.weltalin.cybevio.core.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

/**
 * HTTP Header用HashMap
 */
public class HttpHeaders extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    /**
     * Cookieヘッダを設定
     * @param cookieText key value that connected with ';'
     */
    public void addCookie(String cookieText) {
        // Null or empty text leaves any existing Cookie entry in place, and non-empty text
        // replaces it.
        if(!TextUtils.isEmpty(cookieText)) {
            put("Cookie", cookieText);
        }
    }

    /**
     * Cache-Control ヘッダからmax-age取得
     * @return max-age value, or null if absent
     */
    @Nullable
    public Integer getCacheControlMaxAge() {
        String headerVal = get("Cache-Control");

        if(headerVal == null) {
            return null;
        }

        // find() takes the first match, so "public, max-age=300" gives 300; a digit run too large
        // for int makes valueOf throw NumberFormatException.
        Pattern pattern = Pattern.compile("max-age=(\\d+)");
        Matcher matcher = pattern.matcher(headerVal);

        if(matcher.find()) {
            return Integer.valueOf(matcher.group(1));
        }

        return null;
    }

    /**
     * ヘッダー文字列取得
     * @return string format "key1: value1\nkey2: value2..."
     */
    public String toHeaderString() {
        StringBuilder headerStrBuilder = new StringBuilder();
        // lead puts "\n" only between entries, so there is no trailing newline and an empty map
        // gives "".
        String lead = "";
        for(Map.Entry<String, String> entry : entrySet()) {
            headerStrBuilder.append(lead);
            headerStrBuilder.append(entry.getKey()).append(": ").append(entry.getValue());
            lead = "\n";
        }
        return headerStrBuilder.toString();
    }

    /**
     * okhttpのheader objectに変換する。
     *
     * @return okhttp Headers
     */
    public Headers toOkhttpHeaders() {
        Headers.Builder headersBuilder = new Headers.Builder();

        for(Map.Entry<String, String> e : entrySet()) {
            // OkHttp's builder checks each name and value and can throw for characters it rejects.
            headersBuilder.add(e.getKey(), e.getValue());
        }

        return headersBuilder.build();
    }
}
