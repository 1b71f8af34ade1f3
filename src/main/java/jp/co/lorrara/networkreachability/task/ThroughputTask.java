/*
 * Decides whether a throughput test may run and reports the decision to the TestSession. run
 * builds a ThroughputCondition from the context and enable flag, checks it, and calls
 * onSpeedTestBegin(false) when it fails or onTaskFinished when it holds.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.throughput.SpeedListener;
import jp.co.lorrara.networkreachability.throughput.ThroughputCondition;
import jp.co.lorrara.networkreachability.utils.Logger2;

public final class ThroughputTask extends BaseTask {

    public final Context context;

    public final boolean enableTest;

    public ThroughputCondition condition;

    public SpeedListener listener;

    public ThroughputTask(final Context context, final boolean enableTest, final SpeedListener listener) {
        this.context = context;
        this.enableTest = enableTest;
        this.listener = listener;
    }

    @Override
    public final void releaseResource() {
        Logger2.debug("c", "releaseResource");
        // run must not execute after this, since it casts and calls the listener without a null
        // check.
        this.listener = null;
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }

        Logger2.debug("c", "run");

        this.condition = new ThroughputCondition(this.context, this.enableTest);

        boolean b;
        // The check runs under the shared ThroughputCondition.LOCK, so tasks evaluate conditions
        // one at a time.
        synchronized (ThroughputCondition.LOCK) {
            b = this.condition.meetsTestingCondition();
        }
        if (!b) {
            // this task don't meet the testing condition, stop it.
            Logger2.debug("c", "Don't meet the testing condition");
            Logger2.info("f", "Throughput requirement not meet, STOP tasks");
            ((TestSession)this.listener).onSpeedTestBegin(false);
        } else {
            Logger2.info("f", "Throughput requirement meets, START throughput tasks");
            Logger2.info("f", "ThroughputTask finished");
            ((TestSession)this.listener).onTaskFinished();
        }
    }
}
