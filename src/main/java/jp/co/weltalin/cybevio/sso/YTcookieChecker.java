package jp.co.weltalin.cybevio.sso;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.lang.reflect.Array;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

/**
 * Checks the presence of the necessary cookies for login
 */
public class YTcookieChecker {

    /** TAG*/
    private static final String TAG = YTcookieChecker.class.getSimpleName();

    /**
     * Checks the presence of the necessary cookies for login
     * @param context Application Context
     */
    public static boolean hasYTcookie(final Context context) {
        final String COOKIE_CHECK_URL = "https://weltalin.co.jp";
        // Before Lollipop, CookieSyncManager is created and synced so that CookieManager returns
        // the cookies WebView currently holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
        String cookies = CookieManager.getInstance().getCookie(COOKIE_CHECK_URL);
        boolean isEmpty;
        boolean ret = false;

        // cookie values are session credentials and are not written to the log
        CybeVioLogger.debug(TAG, "cookies=" + (cookies == null ? "null" : "[redacted]"));

        // A null, empty or whitespace-only cookie string skips parsing and gives false.
        isEmpty = TextUtils.isEmpty(cookies) || cookies.trim().length() == 0;

        if (!isEmpty) {
            // Parse Cookie
            String[][] cookieArray = parseCookies(cookies);

            // Both T and Y must be present here, while hasYcookieOrTcookie accepts either one.
            if (hasTCookie(cookieArray) && hasYCookie(cookieArray)) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Check if Cookie exists
     * @param context Application Context
     */
    public static boolean hasYcookieOrTcookie(final Context context) {
        final String COOKIE_CHECK_URL = "https://weltalin.co.jp";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
        String cookies = CookieManager.getInstance().getCookie(COOKIE_CHECK_URL);
        boolean isEmpty;
        boolean ret = false;

        // cookie values are session credentials and are not written to the log
        CybeVioLogger.debug(TAG, "cookies=" + (cookies == null ? "null" : "[redacted]"));

        isEmpty = TextUtils.isEmpty(cookies) || cookies.trim().length() == 0;

        if (!isEmpty) {
            // Parse Cookie
            String[][] cookieArray = parseCookies(cookies);

            if (hasTCookie(cookieArray) || hasYCookie(cookieArray)) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Parse cookie string to String 2d Array
     *
     * @param cookies Raw cookie string
     * @return String 2d Array, one row [i] per cookie item,
     *         [i][0] is name, [i][1] is value
     */
    private static String[][] parseCookies(String cookies) {

        // Items are split on any run of semicolons and spaces. Every item gets a row, so rows line
        // up with items.
        String[] items = cookies.split("[; ]+");
        String[][] ret = new String[items.length][2];

        int k = 0;
        for (String item : items) {
            // An item without '=' leaves both entries of its row null, and the checkers skip such
            // rows.
            if (item.contains("=")) {
                ret[k][0] = item.split("=")[0];
                // Only the first '=' splits, so the value keeps any later ones: "Y=a=b; T=c" gives
                // rows [Y, a=b] and [T, c].
                ret[k][1] = item.split("=", 2)[1];
            }
            k++;
        }

        return ret;
    }

    /**
     * Check the presence of T cookies.
     *
     * @param cookies Parsed Cookies
     */
    private static boolean hasTCookie(String[][] cookies) {
        for (String[] pair : cookies) {
            String name = pair[0];

            // Rows with a null, empty or blank name or value never match, so "T=" does not count
            // as a T cookie.
            boolean isEmpty = TextUtils.isEmpty(name) || name.trim().length() == 0;
            if (isEmpty) {
                continue;
            }

            String value = pair[1];
            isEmpty = TextUtils.isEmpty(value) || value.trim().length() == 0;
            if (isEmpty) {
                continue;
            }

            // The trimmed name must equal "T" exactly, and the match is case-sensitive.
            if (pair[0].trim().equals("T")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check the presence of Y cookies.
     *
     * @param cookies Parsed Cookies
     */
    private static boolean hasYCookie(String[][] cookies) {
        for (String[] pair : cookies) {
            String name = pair[0];

            boolean isEmpty = TextUtils.isEmpty(name) || name.trim().length() == 0;
            if (isEmpty) {
                continue;
            }

            String value = pair[1];
            isEmpty = TextUtils.isEmpty(value) || value.trim().length() == 0;
            if (isEmpty) {
                continue;
            }

            if (pair[0].trim().equals("Y")) {
                return true;
            }
        }
        return false;
    }
}
