/*
 * In-memory event buffer. Producers offer events to the queue, and the EventQueueWorker started in
 * the constructor moves them into an insertion-ordered map keyed by increasing IDs. Senders call
 * prepareToFlush to copy up to 40 of the oldest events, then deleteEvents to remove those IDs
 * after a successful send. Access to the map is synchronized on this instance. Any failure calls
 * cleanup and resetSession, which stop the worker and detach the buffer from the manager.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * インメモリベースのイベントバッファ実装です。
 */
public final class InMemoryEventBuffer extends CustomLogEventBuffer {

    /** 保存されたイベント（キーはイベント ID） */
    public LinkedHashMap<Integer, CustomLogEvent> events;

    /** 最後に保存されたイベントの ID */
    public int lastEventId;

    /** バッファが送信をリクエストするエントリ数（trim 時に残すエントリ数） */
    public int flushThreshold;

    public InMemoryEventBuffer(final int maxRows) {
        events = new LinkedHashMap<Integer, CustomLogEvent>();
        flushThreshold = maxRows;
        // The worker starts at once, so this object is shared with that thread before the
        // constructor returns.
        new Thread(new EventQueueWorker(this)).start();
    }

    @Override
    public void enqueue(final CustomLogEvent event) {
        // The 2000 limit counts persisted events, not items still waiting in the queue. After
        // cleanup sets events to null, nothing more is enqueued.
        if (queue != null) {
            // インメモリバッファに格納したログが2000以上の場合、ログは破棄します。
            if (events != null && events.size() < 2000) {
                // キューの最後にイベントを追加します。
                queue.offer(event);
            } else {
                CustomLogUtil.logWarning("Buffer limit exceeded. Unable to add new CustomLogEvent item.\u3000The limit is 2000 items.");
            }
        }
    }

    @Override
    public void persist(final CustomLogEvent event) {
        try {
            synchronized (this) {
                // sequence-number をキーにしてイベントデータのリストに追加します。
                if (events != null) {
                    // IDs start at 1 and grow by one per event, so map order equals ID order until
                    // cleanup resets the counter.
                    events.put(++lastEventId, event);
                    flushPending = true;
                }
            }
        } catch (final Exception e) {
            cleanup();
            resetSession();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.persist", e);
        }
    }

    @Override
    public boolean isStorageReady() {
        return events != null;
    }

    @Override
    public boolean isFull() {
        // For example, with flushThreshold 100, the buffer reports full at 100 stored events.
        return events != null && events.size() >= flushThreshold;
    }

    @Override
    public void cleanup() {
        try {
            // ワーカースレッドを停止する
            running = false;

            // キューの生存をチェックする（キューはインスタンス生成時しか生成しないため、cleanupでnullに戻さない）
            if (queue != null) {
                queue.clear();
            }

            // 待機中のワーカースレッドを起こすためにダミーイベントを投入する
            final CustomLogEvent event = new CustomLogEvent();
            event.init(CustomLogEvent.EventType.DUMMY, 0, null, null, null, null);
            // This is enqueued before events is set to null below, because enqueue only offers
            // while events is non-null.
            enqueue(event);

            // バッファリソースをクリアします。
            synchronized (this) {
                // イベント ID をリセットする
                lastEventId = 0;
                // HashMapを解放する
                events = null;
            }
        } catch (final Exception e) {
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.cleanup", e);
        }
    }

    @Override
    public void trim() {
        try {
            synchronized (this) {
                if (events == null) {
                    return;
                }

                // 削除する件数を算出する
                final int deleteCount = events.size() - flushThreshold;

                // For example, 120 events with threshold 100 gives deleteCount 20, so the 20
                // oldest IDs are removed.
                if (deleteCount <= 0) {
                    return;
                }

                // 挿入順（古い順）にエントリを削除する
                final Set<Integer> keys = events.keySet();
                int len = 0;

                Iterator k = keys.iterator();
                while (k.hasNext()) {
                    // 削除件数に達したらループ終了
                    if (deleteCount <= len) {
                        break;
                    }

                    // Removal goes through the iterator, because removing from the map during
                    // iteration would throw ConcurrentModificationException.
                    k.next();

                    // イテレータ経由でエントリを削除する
                    k.remove();

                    len++;
                }
            }
        } catch (final Exception e) {
            cleanup();
            resetSession();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.trim", e);
        }
    }

    @Override
    public void resetSession() {
        // CustomLogManager が保持するバッファの参照を解除する
        core.eventBuffer = null;
    }

    @Override
    public void prepareToFlush(final JSONArray payload, final ArrayList ids) {
        try {
            // 送信データと削除用 ID を最大40件取り出す
            if (events != null) {
                int counter = 0;

                synchronized (this) {
                    final Iterator signiturIterator = events.entrySet().iterator();
                    // Entries are copied, not removed, so they stay buffered until deleteEvents
                    // confirms the send.
                    while (signiturIterator.hasNext()) {
                        // 上限件数に到達したかチェックする
                        if (counter >= 40) {
                            break;
                        }

                        // 送信データと削除キーの参照コピーを行う
                        final Map.Entry entry = (Map.Entry) signiturIterator.next();
                        payload.put(((CustomLogEvent) entry.getValue()).toJSONObject());
                        ids.add((Integer) entry.getKey());

                        // iterationIndexカウント
                        counter++;
                    }
                }
            } else {
                // With no storage left there is nothing to send, so the pending flag is cleared.
                flushPending = false;
            }
        } catch (final Exception e) {
            cleanup();
            resetSession();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.prepareToFlush", e);
        }
    }

    @Override
    public void deleteEvents(final ArrayList<Integer> eventIds) {
        try {
            // 送信済みのログをバッファから削除します。
            synchronized (this) {
                for (final Integer id : eventIds) {
                    // Removing an ID that is not present has no effect.
                    events.remove(id);
                }
            }
        } catch (final Exception e) {
            cleanup();
            resetSession();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.delete", e);
        }
    }
}
