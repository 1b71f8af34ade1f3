/*
 * Stand-in for the network-measurement SDK's no-location task (not in the tree nor served): taken
 * in place of GpsLocationTask when location can't be had; the session goes on without a position.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.util.Map;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.Logger2;

public final class FallbackReportTask extends BaseTask {
    public final Context context;
    public final Map dataMap;
    public TestSession session;

    public FallbackReportTask(Context context, Map dataMap, TestSession session) {
        this.context = context;
        this.dataMap = dataMap;
        this.session = session;
    }

    @Override
    public final void run() {
        if (this.cancelled || session == null) return;
        Logger2.info("f", "Location unavailable, continue without it");
        session.onTaskFinished();
    }

    @Override
    public final void releaseResource() {
        super.releaseResource();
        session = null;
    }
}
