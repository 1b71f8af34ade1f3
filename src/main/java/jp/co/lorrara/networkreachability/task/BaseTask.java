/*
 * Base for runnable tasks, adding a cancellation flag and an overridable releaseResource that only
 * logs.
 */
package jp.co.lorrara.networkreachability.task;

import jp.co.lorrara.networkreachability.utils.Logger2;

public abstract class BaseTask implements Runnable {

    /**
     * Volatile so a flag set from another thread is seen by run.
     */
    public volatile boolean cancelled;

    public BaseTask() {
        this.cancelled = false;
    }

    public void releaseResource() {
        Logger2.debug(this.getClass().getSimpleName(), "releaseResource");
    }
}
