/*
 * Static WebView cookie helpers: enabling first- and third-party cookies, expiring one named
 * cookie on a fixed login host, flushing the store, and a blank-string test.
 */
package app.secure;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class CookieHelper {

    public static boolean isBlank(String s)
    {
        // True for null, empty, or whitespace-only text.
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public static void configure(WebView webview) {
        enableCookies(webview);
    }

    public static void enableCookies(WebView webview) {
        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        cookiemanager.setAcceptThirdPartyCookies(webview, true);
    }

    public static void clearCookie(@NonNull Context context, @NonNull CookieManager cookiemanager, @NonNull String name)
    {
        // The cookie is overwritten with an empty value and a past expiry on a fixed domain, which
        // makes the cookie store discard it.
        StringBuilder stringbuilder = new StringBuilder(name);
        stringbuilder.append("=;domain=.portal.example;expires=1 Jan 1970 00:00:00 GMT;");
        String cookie = stringbuilder.toString();
        // Make sure a CookieSyncManager instance exists
        try {
            // getInstance throws IllegalStateException until createInstance has run, so the
            // instance is created here on first use; with a null context it stays uncreated.
            CookieSyncManager.getInstance();
        } catch(IllegalStateException e) {
            if(context != null)
                CookieSyncManager.createInstance(context);
        }
        cookiemanager.setCookie("https://login.portal.example", cookie);
    }

    public static void flushCookies() {
        // Writes in-memory cookies to persistent storage, so changes made above survive a process
        // exit.
        CookieManager.getInstance().flush();
    }

}
