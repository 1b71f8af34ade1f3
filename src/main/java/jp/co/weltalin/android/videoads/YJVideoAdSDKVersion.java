/*
 * Returns a fixed SDK version string from one static getter.
 */
package jp.co.weltalin.android.videoads;

public final class YJVideoAdSDKVersion {
    public static String getName() {
        return "6.11.0";
    }
}
