// Stand-in for the ad-cookie library (an ad service, not rebuilt). It holds no ad cookie, so
// log posts go out without the ad-cookie header.
package jp.co.weltalin.android.ads.acookie;

public final class YJACookieLibrary {
    public static int a = 1;

    public static String getValue() {
        return null;
    }
}
