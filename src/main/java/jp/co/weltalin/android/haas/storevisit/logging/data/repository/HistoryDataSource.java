/*
 * Declares one lookup, reported through a continuation, for the time of the oldest unsent history
 * entry.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository;

import coroutines.ContinuationCallback;

public interface HistoryDataSource {

    /**
     * 最も古い未送信データの時間
     *
     * @return 最も古い未送信データの時間
     */
    Object getOldestUnsentHistoryTime(ContinuationCallback<? super Long> continuationCallback);
}
