/*
 * Runs on the worker thread, at the front of its queue, after stopTasks. It cancels and releases
 * each task not already cancelled, empties the task list and interrupts the executor with
 * shutdownNow. It then hands cleanup to the session handler through CleanupRunnable.
 */
package jp.co.lorrara.networkreachability.process;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.co.lorrara.networkreachability.task.BaseTask;

/**
 * ワーカースレッドで停止処理を行う
 */
public final class StopExecutorRunnable implements Runnable {
	public final TestSession controller;

	public StopExecutorRunnable(final TestSession controller, final boolean clearSession) {
		this.controller = controller;
	}

	@Override
	public void run() {
		for (final BaseTask task : (ArrayList<BaseTask>) controller.tasks) {
			if (task.cancelled) continue;
			task.cancelled = true;
			task.releaseResource();
		}
		// 停止したのでタスクリストをクリア
		controller.tasks.clear();
		final ExecutorService executor = controller.executor;
		if (executor != null) {
			executor.shutdownNow();
		}
		// 後処理をハンドラで実行
		controller.handler.post(new CleanupRunnable(this));
	}
}// EOF
