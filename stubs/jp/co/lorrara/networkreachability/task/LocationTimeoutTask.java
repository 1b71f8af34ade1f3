/*
 * Stand-in for the network-measurement SDK's location timeout (not in the tree nor served): when
 * the time is up the location task ends with the best fix it has, or stops the session without one.
 */
package jp.co.lorrara.networkreachability.task;

public final class LocationTimeoutTask implements Runnable {
    public final SingleLocationTask task;

    public LocationTimeoutTask(SingleLocationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.finishTask();
    }
}
