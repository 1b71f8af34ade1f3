/*
 * Wraps one URL string, parsing it once in the constructor into a URL and a map of query
 * parameters. The predicates then classify the page, either by matching the raw string against
 * fixed patterns or by comparing the parsed scheme, host and path with a fixed list, and they
 * consult query flags to override a match. An unparseable string leaves url null and the map
 * empty, so the map-based checks see no parameters. logEvent is a static pass-through to the login
 * SDK's reporter and uses no instance state.
 */
package app.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

/**
 * URL parsing and validation utility for login WebView
 *
 * Provides methods to:
 * - Parse URL query parameters
 * - Determine page type (login page, account signup, etc.)
 * - Identify Yahoo! domains
 */
public final class LoginUrl {
    public final String urlString;
    public final URL url;
    /**
     * Raw map from parameter name to value, filled by parseQuery; values stay exactly as they
     * appear in the query, still percent-encoded.
     */
    public final HashMap queryParams;

    public LoginUrl(@NonNull String urlString) {
        this.urlString = urlString;
        URL tmpUrl;
        try {
            tmpUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            Log.e("d", "Invalid URL");
            // A malformed string does not throw: the object still builds, with url null and an
            // empty parameter map.
            tmpUrl = null;
        }
        this.url = tmpUrl;
        this.queryParams = parseQuery(this.url);
    }

    /**
     * The query is split on "&" and then on the first "=", so "a=b=c" maps a to "b=c". A bare
     * "flag" with no "=" is dropped, and for a repeated key the last value wins. A null URL or a
     * URL without a query gives a new empty map, never null.
     */
    @NonNull
    public static HashMap parseQuery(@Nullable URL url) {
        if (url == null) {
            return new HashMap();
        }

        String query = url.getQuery();
        if (query == null) {
            return new HashMap();
        }

        HashMap queryParams = new HashMap();
        String[] queryArray = query.split("&");
        for (String keyValue : queryArray) {
            String[] element = keyValue.split("=", 2);
            if (element.length == 2) {
                queryParams.put(element[0], element[1]);
            }
        }

        return queryParams;
    }

    /**
     * Determine if this URL is the primary login page
     */
    public final boolean isLoginPage() {
        // String.matches must match the whole string, and the trailing ".*" accepts any query.
        // Because parseQuery drops keys without "=", a bare "?logout" is not seen here, while
        // "?logout=1" rejects the page; ".lomsg=1" also rejects it.
        if ((this.urlString.matches("https://login.weltalin.co.jp/config/login.*")
                || this.urlString.matches("https://login.weltalin.co.jp/config/login_verify2.*")
                || this.urlString.matches("https://login.weltalin.co.jp/signin.*"))
                && !this.queryParams.containsKey("logout")) {
            return !"1".equals(this.queryParams.get(".lomsg"));
        }
        return false;
    }

    /**
     * Determine if this URL is part of the account signup/edit flow
     */
    public final boolean isAccountFlowUrl() {
        URL url = this.url;
        if (url == null) {
            return false;
        }

        String path =
                url.getProtocol() + "://" +
                        url.getHost() +
                        url.getPath();

        // Only one trailing slash is removed, so a path ending in "//" keeps one and no longer
        // matches the list.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        return Arrays.asList(
                "https://account.edit.weltalin.co.jp/signup/complete",
                "https://account.edit.weltalin.co.jp/authdevice/cushion",
                "https://account.edit.weltalin.co.jp/authdevice/update"
        ).contains(path);
    }

    /**
     * Determine if this URL belongs to the Yahoo! domain
     */
    public final boolean isInternalDomain() {
        return isYahooDomain();
    }

    /**
     * Logs a login event (category, type, status) through the login SDK's reporter.
     */
    public static void logEvent(String category, String type, String status) {
        // A new reporter is built on each call, with null as its first argument.
        new app.sso.error.ErrorReporter(null, jp.co.weltalin.cybevio.YJLoginManager.getInstance().e()).logEvent(category, type, status);
    }

    public final boolean isYahooDomain() {
        // Of the two host patterns, only the second also accepts plain http.
        if (this.urlString.matches("https://([\\w-]+\\.)*(login|edit|accounts|id|rdsig|mail)\\.yahoo\\.co\\.jp.*")
                || this.urlString.matches("(http|https)://([\\w-]+\\.)*(whitecloud|softbank)(\\.ne)?\\.jp.*")
        ) {
            // An sp_browser=1 parameter forces false even when the host matches. get cannot return
            // null here, because containsKey was true and parseQuery stores only split strings.
            if (this.queryParams.containsKey("sp_browser") && this.queryParams.get("sp_browser").equals("1")) {
                return false;
            }

            // A matching URL that begins with this prefix falls through to false.
            if (!urlString.startsWith("https://account.edit.weltalin.co.jp/forgot_acct")) {
                return true;
            }
        }
        return false;
    }
}
