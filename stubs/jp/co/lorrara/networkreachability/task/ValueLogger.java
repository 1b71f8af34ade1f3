/*
 * Stand-in for the network-measurement SDK's value logger (not in the tree nor served): logs one
 * stored value after the label its task gives.
 */
package jp.co.lorrara.networkreachability.task;

import java.util.Map;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ValueLogger {
    public static void logValue(Map values, String key, StringBuilder label, String tag) {
        Logger2.debug(tag, label.append(values.get(key)).toString());
    }
}
