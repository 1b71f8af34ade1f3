/*
 * Stand-in for the network-measurement SDK's minimum-listen timeout (not in the tree nor served):
 * after the first seconds of listening, the next accurate fix ends the location task.
 */
package jp.co.lorrara.networkreachability.task;

public final class TimeoutTask implements Runnable {
    public final SingleLocationTask task;

    public TimeoutTask(SingleLocationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.stopOnAccurate = true;
    }
}
