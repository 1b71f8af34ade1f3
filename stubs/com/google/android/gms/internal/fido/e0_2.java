/*
 * Stand-in: the log SDKs report their errors through this class, a name that the published
 * play-services-fido library does not hold. It writes the message to the error log. The banner
 * also injects the measurement script into an ad's HTML through it (d).
 */
package com.google.android.gms.internal.fido;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class e0_2 {
    private static final String TAG = "SdkLog";

    private e0_2() {}

    public static void a(String message) {
        Log.e(TAG, message);
    }

    private static final Pattern INSERT_AFTER = Pattern.compile("<(head|body|html)(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    /**
     * Returns the HTML with the script as an inline script tag: right after the first html, head
     * or body start tag, or in front of the HTML when it has none of them.
     */
    public static String d(String script, String html) {
        if (script == null || script.isEmpty() || html == null || html.isEmpty()) {
            throw new IllegalArgumentException("script and HTML must not be empty");
        }
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        Matcher matcher = INSERT_AFTER.matcher(html);
        if (!matcher.find()) {
            return tag + html;
        }
        return html.substring(0, matcher.end()) + tag + html.substring(matcher.end());
    }
}
