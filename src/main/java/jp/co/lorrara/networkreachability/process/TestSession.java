/*
 * Runs one measurement session in two phases. startTasks queues the first group of tasks on the
 * worker thread and arms a 60 s timeout. When the completion count reaches zero, onTaskFinished
 * queues a second group, chosen by the action, on a single-thread executor. stopTasks is the one
 * exit; guarded by running, it clears queued work and puts StopExecutorRunnable at the front of
 * the worker queue, which ends in CleanupRunnable reporting randomId.
 */
package jp.co.lorrara.networkreachability.process;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.listener.EventListener2;
import jp.co.lorrara.networkreachability.task.DelayTask;
import jp.co.lorrara.networkreachability.task.DeviceInfoTask;
import jp.co.lorrara.networkreachability.task.FallbackReportTask;
import jp.co.lorrara.networkreachability.task.GpsLocationTask;
import jp.co.lorrara.networkreachability.task.LogFlushTask;
import jp.co.lorrara.networkreachability.task.LogNotifyTask;
import jp.co.lorrara.networkreachability.task.NetworkTestTask;
import jp.co.lorrara.networkreachability.task.PowerStateTask;
import jp.co.lorrara.networkreachability.task.RadioInfoTask;
import jp.co.lorrara.networkreachability.task.ServerConfigTask;
import jp.co.lorrara.networkreachability.task.TaskCallback;
import jp.co.lorrara.networkreachability.task.TaskCallback2;
import jp.co.lorrara.networkreachability.task.TelephonyInfoTask;
import jp.co.lorrara.networkreachability.task.ThroughputTask;
import jp.co.lorrara.networkreachability.task.ThroughputTask2;
import jp.co.lorrara.networkreachability.task.UserCountryListener;
import jp.co.lorrara.networkreachability.task.UserCountryTask;
import jp.co.lorrara.networkreachability.task.WifiTask;
import jp.co.lorrara.networkreachability.throughput.SpeedListener;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;
import jp.co.lorrara.networkreachability.utils.WorkerThread2;

/**
 * 1回の計測のセッションを管理する
 */
public final class TestSession implements TaskCallback2, UserCountryListener, SpeedListener, EventListener2, TaskCallback {
	/**
	 * タスクが依存するコンテキスト
	 */
	@NonNull
	public final Context context;

	/**
	 * テスト結果を受け取るコールバック
	 */
	@Nullable
	public ResultCallback callback;

	/**
	 * ランダムな値
	 */
	public final int randomId;

	/**
	 * 計測種別の保持
	 */
	public final String action;

	/**
	 * タスクのイベントバス
	 */
	@NonNull
	public final EventBus eventBus;

	/**
	 * 1つ目の計測に渡されたタスクタイプの保持
	 */
	public final int taskType;
	/**
	 * 2つ目の計測に渡されたタスクタイプの保持
	 */
	public final int secondaryTaskType;


	/**
	 * 停止指示用のハンドラ
	 */
	@NonNull
	public final Handler handler;

	/**
	 * 計測状態の管理
	 */
	public final AtomicBoolean running;

	/**
	 * 共有データ格納領域
	 */
	@NonNull
	public final Map sharedResults;

	/**
	 * ワーカースレッド
	 */
	@NonNull
	public final WorkerThread2 workerThread;
	/**
	 * 実行タスク格納用リスト
	 */
	@NonNull
	public final ArrayList tasks;
	/**
	 * 未完了数のアトミック変数
	 */
	@NonNull
	public final AtomicInteger pendingCount;
	/**
	 * 実行可能なタスクを実行するExecutor
	 */
	@Nullable
	public ExecutorService executor;

	/**
	 * Maps the action to the primary and secondary task types. For example,
	 * ACTION_NOTIFICATION_ALARM_FOREGROUND gives 19 and 16. Any other action leaves both at 0, so
	 * phase two queues only a LogNotifyTask with null results and a LogFlushTask.
	 */
	public TestSession(@NonNull final Context context, @NonNull final ResultCallback callback, final String action) {
		this.context = context;
		this.callback = callback;
		// Can be any int, negative included; here it only identifies this session in
		// ResultCallback.onFinished.
		randomId = new Random().nextInt();
		this.action = action;
		eventBus = new EventBus();

		int taskTypeSetup = 0;
		int secondaryTaskTypeSetup = 0;

		if ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action)) {
			taskTypeSetup = 12;
			secondaryTaskTypeSetup = 20;
		} else if ("ACTION_NOTIFICATION_ALARM_FOREGROUND".equals(action)) {

			taskTypeSetup = 19;
			secondaryTaskTypeSetup = 16;

		} else if ("ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {

			taskTypeSetup = 35;
			secondaryTaskTypeSetup = 36;

		}
		taskType = taskTypeSetup;
		secondaryTaskType = secondaryTaskTypeSetup;

		// The no-argument Handler binds to the calling thread's Looper, so the session must be
		// built on a Looper thread; the timeout and CleanupRunnable run there.
		handler = new Handler();
		// 計測状態を初期化
		running = new AtomicBoolean(false);
		// 処理中に実行する全てのタスクで共有されるデータを格納するMap
		sharedResults = Collections.synchronizedMap(new HashMap());
		// 計測用ワーカースレッド
		workerThread = new WorkerThread2();
		workerThread.start();
		workerThread.prepareHandler();
		// タスク格納領域を作成
		tasks = new ArrayList<>();
		// 実行中タスク数をカウントするアトミック変数を作成
		pendingCount = new AtomicInteger();
	}

	@Override
	public void onDataCleansed() {
		// ログデータ削除条件を満たした場合は計測処理を中断
		Logger2.info("f", "Cleansing data conditions meet, STOP tasks");
		stopTasks(false);
	}

	/**
	 * タスクを開始する。
	 */
	public void startTasks() {
		// running must be true before anything is posted, because stopTasks acts only when it can
		// flip running from true to false.
		running.set(true);
		// 最大計測時間が経過したらタスクを中断
		handler.postDelayed(new StopTasksRunnable(this), 60000L);

		// 実行するタスクを作成
		final ArrayList list = new ArrayList<>();
		// api
		list.add(new ServerConfigTask(context, this));
		list.add(new UserCountryTask(context, this));
		// 必須
		// デバイス固有情報
		list.add(new DeviceInfoTask(context, sharedResults, this));
		// Wi-Fi情報
		list.add(new WifiTask(context, sharedResults));
		// モバイル系通信情報
		//------------------------EventBus(telephony登録)↓
		final TelephonyInfoTask telephonyTask = new TelephonyInfoTask(context, eventBus, sharedResults, this);
		Logger2.info("f", "subject instance:" + eventBus.hashCode());
		// The telephony task is subscribed before it runs so publishUpdate can reach it.
		eventBus.subscribers.add(telephonyTask);

		list.add(telephonyTask);
		//------------------------EventBus↑
		//電池状態
		list.add(new PowerStateTask(context, sharedResults, this));
		// 条件に応じたGPS情報取得タスクをキューに登録
		list.add((GpsLocationTask.isAvailable(context)) ? new GpsLocationTask(context, sharedResults, this) : new FallbackReportTask(context, sharedResults, this));

		// 必須タスクのカウントを設定
		// Throughputの任意計測
		int mandatoryTasks = 3;
		// The throughput task is added only for the throughput action with the test enabled,
		// raising the count from 3 to 4.
		if (AppUtils.isThroughputTestEnabled(context) && "ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {
			final Boolean background = AppUtils.getBackgroundLoggingTestEnabled(context);
			if (background == null) {
				Logger2.warn("f", "pref_key_enable_background_logging_test's value is null");
				// With a null preference nothing is queued, and the delayed StopTasksRunnable
				// posted above ends the session.
				return;
			}
			final ThroughputTask throughputTask = new ThroughputTask(context, background, this);
			list.add(throughputTask);
			mandatoryTasks += 1;
		}
		// Sets the number of onTaskFinished calls, including the one from onAuthenticationResult,
		// needed before phase two; it is set before any task is posted.
		pendingCount.set(mandatoryTasks);
		// タスクリストを保持
		tasks.addAll(list);

		// タスクの実行
		for (int i = 0; i < list.size(); i++) {
			// Stops posting if a stop happened mid-loop; stopTasks already cleared the tasks that
			// were posted but had not started.
			if (!running.get()) return;
			workerThread.handler.post((Runnable) list.get(i));
		}
	}

	/**
	 * Only the call that brings the count to exactly 0 while still running starts phase two; later
	 * calls go below zero and only log. Example: with type 35 and the test enabled, it queues
	 * RadioInfoTask, LogNotifyTask(35), ThroughputTask2, LogNotifyTask(36), then LogFlushTask and
	 * the stop.
	 */
	@Override // TaskCallback
	public void onTaskFinished() {
		//未完了のタスクのカウントを減らす
		if (pendingCount.decrementAndGet() == 0 && running.get()) {
			// 全ての必須タスクが終了した場合
			// 実行するタスクをキューで保持
			final ArrayList taskList = new ArrayList<>();
			// Throughputの場合
			if (AppUtils.isThroughputTestEnabled(context)) {
				if (35 == taskType) {
					Logger2.info("f", "ThroughputTest is running");
					final HashMap primaryResults = new HashMap<>();
					taskList.add(new RadioInfoTask(context, eventBus, primaryResults, sharedResults));
					taskList.add(new LogNotifyTask(context, primaryResults, taskType, sharedResults));
					final HashMap secondaryResults = new HashMap<>();
					taskList.add(new ThroughputTask2(context, eventBus, secondaryResults, sharedResults));
					taskList.add(new LogNotifyTask(context, secondaryResults, secondaryTaskType, sharedResults));
				}
			}
			// 設定値を取得
			final PrefsStore prefs = new PrefsStore(context);
			// The network test defaults to on when the preference is absent. For types 12 or 19 it
			// runs and logs the primary test, waits in DelayTask, then runs and logs the secondary
			// type.
			if (prefs.preferences.getBoolean("pref_key_enable_network_test", true)) {
				if (12 == taskType || 19 == taskType) {
					Logger2.info("f", "NetworkTest is running");
					final HashMap primaryResults = new HashMap<>();
					taskList.add(new NetworkTestTask(context, eventBus, primaryResults, taskType, sharedResults));
					taskList.add(new LogNotifyTask(context, primaryResults, taskType, sharedResults));
					taskList.add(new DelayTask());
					final HashMap secondaryResults = new HashMap<>();
					taskList.add(new NetworkTestTask(context, eventBus, secondaryResults, secondaryTaskType, sharedResults));
					taskList.add(new LogNotifyTask(context, secondaryResults, secondaryTaskType, sharedResults));
				}
			}
			// タスクが空の場合
			if (taskList.isEmpty()) {
				Logger2.info("f", "Running Task is empty");
				taskList.add(new LogNotifyTask(context, null, taskType, sharedResults));
			}
			// ログの出力
			taskList.add(new LogFlushTask(context));
			// タスクリストを保持
			tasks.addAll(taskList);
			// 登録されたタスクを順次実行
			executor = Executors.newSingleThreadExecutor();
			// The single-thread executor runs these in list order on its own thread, while the
			// worker thread may also touch sharedResults, hence the synchronized map.
			for (Object o : taskList) {
				executor.execute((Runnable) o);
			}
			// 計測の終了を通知
			executor.execute(new StopTasksRunnable(this));
			// shutdown refuses new jobs but lets the queued ones, including the trailing
			// StopTasksRunnable, finish.
			executor.shutdown();
		}

		Logger2.info("f", "mandatoryTasks:" + pendingCount.get());
	}

	/**
	 * ThroughputTask reports false when the throughput requirement is not met.
	 */
	public void onSpeedTestBegin(final boolean begin) {
		if (!begin) stopTasks(false);
	}

	@Override // TaskCallback2
	public void onAuthenticationResult(@Nullable Boolean network, @Nullable Boolean throughput, @Nullable Boolean serverConfig) {
		Logger2.debug("f", "Authentication API Judgement:network:" + network + " Throughput:" + throughput + " ServerEnable" + serverConfig);
		// This default covers a null serverConfig; every path except the all-clear branch ends in
		// stopTasks.
		String message = "Authentication API does not return required values, STOP tasks";
		// サーバー指示を確認
		if (serverConfig != null) {
			// 条件を満たすか確認
			if (!serverConfig) {
				message = "Authentication API denied all of Logging, STOP tasks";
			} else if (network == null || throughput == null) {
				message = "Authentication API does not return required values, STOP tasks";
			} else if (!network && ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action) || "ACTION_NOTIFICATION_ALARM_FOREGROUND".equals(action))) {
				message = "Authentication API denied network test, STOP tasks";
			} else if (!throughput && "ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {
				message = "Authentication API denied throughput test, STOP tasks";
			} else {
				// 条件を満たす場合は次の処理へ
				Logger2.info("f", "AuthenticationTask finished");
				// Passing counts as one completion. Example: serverConfig true, network true and
				// throughput false reach here for the network action, but stop the throughput
				// action.
				onTaskFinished();
				return;
			}
		}
		Logger2.info("f", message);
		// 計測を停止
		stopTasks(false);
	}

	/**
	 * 残りのタスクを停止する
	 *
	 * @param clearSession セッション情報を消すかどうか
	 */
	public void stopTasks(final boolean clearSession) {
		// 重複停止の防止
		if (!running.compareAndSet(true, false)) return;

		// ハンドラ内のスケジュールされた処理を停止
		handler.removeCallbacksAndMessages(null);
		// Clearing both handlers drops the pending timeout and any phase-one tasks not yet
		// started. The stop job then runs right after whatever the worker is currently executing.
		workerThread.handler.removeCallbacksAndMessages(null);

		// 現在実行中のタスクを停止するタスクを先頭にキューイング
		workerThread.handler.postAtFrontOfQueue(new StopExecutorRunnable(this, clearSession));
	}

}// EOF
