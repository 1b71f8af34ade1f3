/*
 * Stand-in for the native speed-measurement engine the SDK drives (not served; an engine is not
 * rebuilt): every measurement answers that the engine is not available, which ThroughputManager
 * records as an error result.
 */
package jp.co.lorrara.networkreachability.throughput.spms;

import android.content.Context;

import java.util.HashMap;

public final class SpmsTools {
    public static final SpmsTools instance = new SpmsTools();

    public HashMap measure(int mode, Context context, String key, String args) {
        HashMap result = new HashMap();
        result.put("ret_status", "Error");
        result.put("status", "engine not available");
        return result;
    }

    public void release() {
    }
}
