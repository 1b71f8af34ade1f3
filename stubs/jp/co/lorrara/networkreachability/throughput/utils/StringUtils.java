/*
 * Stand-in for the network-measurement SDK's string helper (not in the tree nor served).
 */
package jp.co.lorrara.networkreachability.throughput.utils;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
