/*
 * Stand-in for the network-measurement SDK's coordinate check (not in the tree nor served): the
 * grid-square mesh code is defined for Japan, lat 20-46 and lon 122-154.
 */
package jp.co.lorrara.networkreachability.utils;

public final class CoordinateUtils {
    public static boolean isOutOfRange(double latitude, double longitude) {
        return latitude < 20.0 || latitude >= 46.0 || longitude < 122.0 || longitude >= 154.0;
    }
}
