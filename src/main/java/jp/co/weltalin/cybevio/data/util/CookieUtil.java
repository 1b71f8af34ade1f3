package jp.co.weltalin.cybevio.data.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

public final class CookieUtil {

    private CookieUtil() {}

    /**
     * ログインホストのcookie文字列を取得します
     */
    public static String getYahooCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The return value is ignored; the call only ensures a CookieSyncManager exists before the
        // cookie is read.
        getCookieSyncManager(context);
        return cookieManager.getCookie("https://portal.example");
    }

    /**
     * cookieを設定します
     */
    public static void setYahooCookie(Context context, String cookieString) {
        // Empty or null input expires five fixed cookies, Y, T, SSL, YLF and _n, by setting each
        // to an empty value dated 1 Jan 1970 on the shared domain.
        if (TextUtils.isEmpty(cookieString)) {
            // クッキーが渡されない場合は、クッキーの有効期限を全て切らす
            CookieManager cookieManager = CookieManager.getInstance();
            String yCookie = "Y" + "=;" + "domain=.portal.example;" + "expires=1 Jan 1970 00:00:00 GMT;";
            getCookieSyncManager(context);
            cookieManager.setCookie("https://portal.example", yCookie);
            String tCookie = "T" + "=;" + "domain=.portal.example;" + "expires=1 Jan 1970 00:00:00 GMT;";
            getCookieSyncManager(context);
            cookieManager.setCookie("https://portal.example", tCookie);
            String sslCookie = "SSL" + "=;" + "domain=.portal.example;" + "expires=1 Jan 1970 00:00:00 GMT;";
            getCookieSyncManager(context);
            cookieManager.setCookie("https://portal.example", sslCookie);
            String ylfCookie = "YLF" + "=;" + "domain=.portal.example;" + "expires=1 Jan 1970 00:00:00 GMT;";
            getCookieSyncManager(context);
            cookieManager.setCookie("https://portal.example", ylfCookie);
            String nCookie = "_n" + "=;" + "domain=.portal.example;" + "expires=1 Jan 1970 00:00:00 GMT;";
            getCookieSyncManager(context);
            cookieManager.setCookie("https://portal.example", nCookie);
        } else {
            // Cookieの設定対象ドメイン
            String cookieDomainParameter = ";domain=.portal.example";
            CookieManager cookieManager = CookieManager.getInstance();
            // Each semicolon-separated piece is set as its own cookie, with the domain attribute
            // appended when absent. For example, "A=1; B=2" sets "A=1;domain=.portal.example" and
            // " B=2;domain=.portal.example".
            String[] cookies = cookieString.split(";");
            for (String cookie : cookies) {
                if (!cookie.contains("domain=.portal.example")) {
                    cookie += cookieDomainParameter;
                }

                getCookieSyncManager(context);
                cookieManager.setCookie("https://portal.example", cookie);
            }
        }
        syncCookie(context);
    }

    /**
     * 全てのクッキーを削除します。テスト用のユーティリティ
     */
    public static void deleteAllCookieForTest(Context context) {
        // API 21 and up removes cookies asynchronously and then flushes. Older platforms wrap
        // removeAllCookie and removeSessionCookie in a CookieSyncManager start, stop and sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            //noinspection ConstantConditions,deprecation
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
        syncCookie(context);
    }

    /**
     * _n クッキーの有無を返します
     */
    public static boolean hasNcookie(Context context) {
        // Parses the host's current cookie header and checks for a key named exactly _n, so
        // "a_n=1" does not count.
        String cookie = getYahooCookie(context);
        List<String> cookieKeys = getKeys(cookie);
        return cookieKeys.contains("_n");
    }

    public static CookieSyncManager getCookieSyncManager(Context context) {
        CookieSyncManager cookieSyncManager;
        try {
            // CookieSyncManager.getInstance throws IllegalStateException until createInstance has
            // run. In that case one is created from context, or null is returned when context is
            // null.
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            if (context != null) {
                cookieSyncManager = CookieSyncManager.createInstance(context);
            } else {
                cookieSyncManager = null;
            }
        }
        return cookieSyncManager;
    }

    public static void syncCookie(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = getCookieSyncManager(context);
            // Null only when no instance exists and context is null; then nothing is synced.
            if (cookieSyncManager != null) {
                cookieSyncManager.sync();
            }
        }
    }

    /**
     * クッキーのリストを文字列に連結するユーティリティ
     */
    static public String convertListToString(List<String> cookieList) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String item : cookieList) {
            stringBuilder.append(item).append("; ");
        }

        // Every item gets "; " appended and the final space is cut, so ["a=1", "b=2"] gives "a=1;
        // b=2;". An empty list makes substring(0, -1) throw StringIndexOutOfBoundsException.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * クッキーのkeyの一覧を取得します
     */
    public static List<String> getKeys(String cookie) {
        List<String> list = new ArrayList<String>();
        // Null or empty input gives an empty list rather than one empty key.
        if (TextUtils.isEmpty(cookie)) {
            return list;
        }
        for (String keyValue : cookie.split(";")) {
            // Keeps the text before the first '=', trimmed, so "Y=abc; _n=1" gives [Y, _n]. A
            // piece with no '=' becomes a key in full, and duplicates are kept.
            String key = keyValue.split("=")[0];
            list.add(key.trim());
        }
        return list;
    }
}
