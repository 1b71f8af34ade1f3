/*
 * Keeps log entries in an in-memory deque. addLogs wraps each string in a BufferLogs with process
 * state 0, the current time and a random long id, and appends it under the object's lock.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Random;

public final class LogBuffer {
    public final ArrayDeque buffer = new ArrayDeque();
    public final Random random = new Random();

    /**
     * Each element is cast to String. A non-string element throws ClassCastException, and the
     * entries before it stay in the deque.
     */
    public final synchronized void addLogs(@NonNull ArrayList arrayList) {
        ArrayList ids = new ArrayList();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            long currentTimeMillis = System.currentTimeMillis();
            Long id = Long.valueOf(this.random.nextLong());
            // State 0 is the value that getByProcessState in LogDaoImpl selects.
            BufferLogs bufferLogs = new BufferLogs((String) arrayList.get(i), 0, currentTimeMillis);
            bufferLogs.id = id.longValue();
            this.buffer.add(bufferLogs);
            ids.add(id);
        }
        if (ids.size() == 0) {
            new ArrayList();
            return;
        }
    }
}
