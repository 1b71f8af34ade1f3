package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * イベントバッファのライフサイクル メソッドを定義するクラス。
 */
public abstract class CustomLogEventBuffer {

    /** ポーリングの時間単位 */
    public static final TimeUnit pollTimeUnit = TimeUnit.MILLISECONDS;

    /** イベントキューを処理するワーカースレッドの実行状態 */
    public volatile boolean running = true;

    /**
     * エントリをキューに追加します。
     *
     * @param event 保存する CustomLogEvent 要素
     */
    public abstract void enqueue(CustomLogEvent event);

    /**
     * {@link CustomLogSender} に通信内容を送信するために、エントリを書き出す。
     *
     * @param event 保存する CustomLogEvent 要素
     */
    public abstract void persist(CustomLogEvent event);

    /**
     * バッファに溜まっているログデータを取得する。
     *
     * @param payload ペイロードの JSON 配列
     * @param ids ログ消去のためバッファ ID 配列
     */
    public abstract void prepareToFlush(JSONArray payload, ArrayList ids);

    /**
     * {@link CustomLogSender} が送信成功したログをバッファから削除する。
     *
     * @param eventIds バッファ ID 配列
     */
    public abstract void deleteEvents(ArrayList<Integer> eventIds);

    /**
     * 使用するバッファがストレージにアクセスする準備ができているかどうかを示す。
     * @return バッファが使用可能な場合は true
     */
    public abstract boolean isStorageReady();

    /**
     * バッファが使用するリソースをすべてクリーンアップします。
     */
    public abstract void cleanup();

    /**
     * しきい値を超えるエントリを削除します。
     */
    public abstract void trim();

    /**
     * バッファが多すぎるエントリを含むかどうかを判断します。
     * @return エントリ数がしきい値を超える場合は true。それ以外の場合は false
     */
    public abstract boolean isFull();

    /**
     * CustomLogManager が保持するイベントバッファの参照を解除する。
     */
    public abstract void resetSession();

    /**
     * フラッシュの必要性を追跡します。
     */
    public boolean flushPending = false;

    /**
     * ブロッキングキューを定義します。
     */
    public LinkedBlockingQueue queue = null;

    /**
     * {@link CustomLogManager} のインスタンス。
     */
    public CustomLogManager core = null;

    /**
     * キューとコアのインスタンスを初期化する。
     */
    public CustomLogEventBuffer() {
        // The queue has no capacity bound of its own; InMemoryEventBuffer.enqueue applies its own
        // size limit.
        queue = new LinkedBlockingQueue();
        // The manager singleton is captured at construction, and the worker and resetSession reach
        // it through this field.
        core = CustomLogManager.getInstance();
    }

    /**
     * 前回の送信から指定秒数が経過したか評価する。
     *
     * @param buffer アナリティクスが使用するバッファ
     * @param eventQueueTimeoutSec タイムアウトを評価するための基準値（秒）
     * @return タイムアウトしている場合は true、それ以外の場合は false
     */
    public static boolean isTimeoutElapsed(final CustomLogEventBuffer buffer,
                                           final long eventQueueTimeoutSec) {
        // The comparison is in whole seconds against lastSendTime. For example, now 1000, last
        // 940, timeout 60 gives 60 >= 60, which is true. A timeout of zero or less is met whenever
        // lastSendTime is not ahead of the clock.
        return (System.currentTimeMillis() / 1000L) -
                buffer.core.lastSendTime >= eventQueueTimeoutSec;
    }
}
