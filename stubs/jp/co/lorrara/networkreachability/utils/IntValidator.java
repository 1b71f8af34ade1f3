/*
 * Stand-in for the network-measurement SDK's value check (its utils package is not in the tree nor
 * served): a radio value is valid when present and not Android's "unavailable" marker.
 */
package jp.co.lorrara.networkreachability.utils;

import android.telephony.CellInfo;

public final class IntValidator {
    public static boolean isValid(Integer value) {
        return value != null && value != CellInfo.UNAVAILABLE;
    }
}
