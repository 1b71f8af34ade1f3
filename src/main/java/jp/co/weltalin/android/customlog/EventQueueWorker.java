/*
 * Runs the loop that drains a CustomLogEventBuffer's queue. Each event is polled with a timeout,
 * persisted, and may trigger a send request on the manager. The loop runs until the buffer's
 * volatile running flag is cleared. cleanup relies on that flag together with a DUMMY event to
 * wake a waiting poll. An uncaught failure cleans up the buffer and detaches it from the manager.
 */
package jp.co.weltalin.android.customlog;

import java.net.InetAddress;

/**
 * イベントキューを実行するワーカースレッド。
 */
public final class EventQueueWorker implements Runnable {

    /** イベントバッファ */
    public final CustomLogEventBuffer buffer;

    /** 送信間隔（秒） */
    public final long flushIntervalSec;

    /**
     * コンストラクタ。
     * @param buffer イベントバッファ
     */
    public EventQueueWorker(final CustomLogEventBuffer buffer) {
        this.buffer = buffer;
        // The interval is read once, so later changes to the manager's setting do not reach a
        // running worker.
        flushIntervalSec = buffer.core.flushIntervalSeconds;
    }

    @Override
    public void run() {
        try {
            // 初期化
            CustomLogEvent event = null;

            while (true) {
                // 停止していたら処理完了
                if (!buffer.running) { break; }

                try {
                    // 送信間隔だけキューからの取り出しを待つ（1秒未満の場合は1秒）
                    long timeout = 1000L;
                    // Intervals below one second are raised to 1000 ms. For example, 30 gives
                    // 30000 ms, and 0 gives 1000 ms.
                    if (flushIntervalSec >= 1L) {
                        timeout = 1000L * flushIntervalSec;
                    }
                    // poll returns null when the timeout passes with no event, which sends control
                    // to the timer branch below.
                    event = (CustomLogEvent) buffer.queue.poll(timeout, CustomLogEventBuffer.pollTimeUnit);
                } catch (final Exception e) {
                    CustomLogUtil.logWarning(CustomLogUtil.getStackTraceString(e));
                    event = null;
                }

                // DUMMY events exist only to wake this poll after cleanup and are never persisted.
                if (event != null && event.eventType != CustomLogEvent.EventType.DUMMY) {
                    // イベントが空ではない場合はストレージに保存する。
                    buffer.persist(event);

                    // 送信先ホストの名前解決ができる場合は、送信間隔が経過したかバッファが満杯なら送信を要求する。
                    // 名前解決ができない場合は、バッファが満杯なら古いイベントを削除する。
                    InetAddress hostAddress;
                    try {
                        // Only the part before the first colon is resolved, so a host:port value
                        // resolves just the host name.
                        hostAddress = InetAddress.getByName(CustomLogSender2.host.split(":")[0]);
                    } catch (final Exception e) {
                        CustomLogUtil.logWarning(CustomLogUtil.getStackTraceString(e));
                        hostAddress = null;
                    }

                    if (hostAddress != null) {
                        if (CustomLogEventBuffer.isTimeoutElapsed(buffer, flushIntervalSec) ||
                                buffer.isFull()
                        ) {
                            buffer.core.requestSend();
                        }
                    } else {
                        // With no resolvable host, nothing is sent, and once full the oldest
                        // entries are dropped down to the threshold.
                        if (buffer.isFull()) {
                            buffer.trim();
                        }
                    }
                } else {
                    // フラッシュが溜まってたらタイマー (1分以上) をチェック
                    // 前回の送信から一定時間が経過したら送信する
                    if (buffer.flushPending &&
                            CustomLogEventBuffer.isTimeoutElapsed(buffer, 60) &&
                            CustomLogEventBuffer.isTimeoutElapsed(buffer, flushIntervalSec)
                    ) {
                        // On an idle cycle, a send is requested only if events are pending and at
                        // least 60 seconds and the flush interval have passed since lastSendTime.
                        buffer.core.requestSend();
                    }
                }

                // 100ms待つ
                Thread.sleep(100);
            }
        } catch (final Throwable e) {
            // Any Throwable, including an interrupt during sleep, ends the worker, stops the
            // buffer and clears the manager's reference to it.
            CustomLogUtil.logError("CustomLogEventBuffer.startQueueThread.thread.run", e);
            buffer.cleanup();
            buffer.resetSession();
        }
    }
}
