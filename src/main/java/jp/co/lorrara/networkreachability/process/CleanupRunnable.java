/*
 * Last step of a stop, run on the session handler: it quits the worker thread, reports randomId to
 * the callback, then nulls the callback so a later run reports nothing.
 */
package jp.co.lorrara.networkreachability.process;

/**
 * ワーカースレッドを終了し、コールバックへ通知する
 */
public final class CleanupRunnable implements Runnable {
	public final StopExecutorRunnable owner;

	public CleanupRunnable(final StopExecutorRunnable r) {
		this.owner = r;
	}

	@Override
	public void run() {
		owner.controller.workerThread.quit();
		final ResultCallback callback = owner.controller.callback;
		if (callback != null) {
			callback.onFinished(owner.controller.randomId);
		}
		owner.controller.callback = null;
	}
}// EOF
