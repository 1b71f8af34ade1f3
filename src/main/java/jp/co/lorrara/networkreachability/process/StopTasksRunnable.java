/*
 * Calls stopTasks. It serves both as the 60 s timeout and as the last executor job, and only the
 * first stop has any effect.
 */
package jp.co.lorrara.networkreachability.process;

/**
 * 一定時間経過後にタスクを停止するための Runnable
 */
public final class StopTasksRunnable implements Runnable {
	public final TestSession controller;

	public StopTasksRunnable(final TestSession controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.stopTasks(false);
	}
}// EOF
