/*
 * Stand-in for the network-measurement SDK's throughput precondition (not in the tree nor served):
 * a throughput test runs only when it is enabled and the device is on a mobile network.
 */
package jp.co.lorrara.networkreachability.throughput;

import android.content.Context;

import jp.co.lorrara.networkreachability.utils.DebugFlags;

public final class ThroughputCondition {
    public static final Object LOCK = new Object();

    private final Context context;
    private final boolean enableTest;

    public ThroughputCondition(Context context, boolean enableTest) {
        this.context = context;
        this.enableTest = enableTest;
    }

    public boolean meetsTestingCondition() {
        return enableTest && DebugFlags.isMobileConnected(context);
    }
}
