/*
 * Stand-in for the network-measurement SDK's throughput helper (not in the tree nor served): the
 * network kind the speed parameters are kept under.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import android.content.Context;

import jp.co.lorrara.networkreachability.utils.DebugFlags;

public final class ThroughputUtils {
    public static String getNetworkKey(Context context) {
        if (DebugFlags.isWifiConnected(context)) return "wifi";
        return DebugFlags.isMobileConnected(context) ? "mobile" : "none";
    }
}
