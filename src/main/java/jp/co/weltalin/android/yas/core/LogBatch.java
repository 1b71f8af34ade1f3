/*
 * Holds one batch of buffered logs as two parallel lists, where position i of ids belongs to
 * position i of messages. The constructor copies both inputs element by element, so the caller can
 * clear its own lists afterwards, as splitBatches does. Null inputs throw.
 */
package jp.co.weltalin.android.yas.core;

import java.util.ArrayList;

public final class LogBatch {
    public ArrayList<Long> ids;
    public ArrayList<String> messages;

    public LogBatch(final ArrayList<Long> ids, final ArrayList<String> messages) {

        this.ids = new ArrayList<>();
        for (Long id : ids) {
            this.ids.add(id);
        }

        this.messages = new ArrayList<>();
        for (String message : messages) {
            this.messages.add(message);
        }
    }
}
