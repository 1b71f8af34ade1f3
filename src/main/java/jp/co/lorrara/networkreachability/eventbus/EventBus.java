/*
 * Passes cell-update events from a publisher to the registered subscribers. Each subscriber is
 * cast to TelephonyInfoTask, given the detection time and signalled through its own Handler.
 */
package jp.co.lorrara.networkreachability.eventbus;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.task.TelephonyInfoTask;
import jp.co.lorrara.networkreachability.utils.Logger2;

/**
 * タスク間のイベント連携を行う
 */
public final class EventBus {
	public final ArrayList<EventSubscriber> subscribers;

	public EventBus() {
		subscribers = new ArrayList<>();
	}

	/**
	 * セルイベント発生をサブスクライバに通知する。
	 *
	 * @param action   イベントアクション
	 * @param detectAt 検知した時間
	 */
	public void publishUpdate(final @NonNull String action, final long detectAt) {
		try {
			for (final EventSubscriber sub : subscribers) {
				// A subscriber that is not a TelephonyInfoTask throws ClassCastException here; the
				// catch below absorbs it, and any later subscribers are skipped.
				final TelephonyInfoTask subscriber = (TelephonyInfoTask) sub;
				Logger2.info("EVENT_TAG", "eventbus update:" + action);
				if (TelephonyInfoTask.CELL_INFO_UPDATE_ACTION.equals(action)) {
					// セルイベントが発生したら、サブスクライバに通知
					subscriber.lastCellTimeStamp = detectAt;
					final Handler handler = subscriber.handler;
					if (handler != null) {
						handler.sendEmptyMessage(1001);
					}
				}
			}
		} catch (final Exception e) {
			if (Logger2.DebugLogFlags.enabled) {
				// Logs the cause when one exists, else the exception itself, and only when debug
				// logging is on.
				final Throwable t = (e.getCause() != null) ? e.getCause() : e;
				Log.e("EventSubscriptionSubjec", Log.getStackTraceString(t));
			}
		}
	}
}
