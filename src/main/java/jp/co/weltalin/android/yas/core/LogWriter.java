package jp.co.weltalin.android.yas.core;

import java.util.ArrayList;

public final class LogWriter {
    public BufferInitializer database;

    /**
     * Stamps every log with the current time and state 0, then inserts under the
     * BufferHolder lock. If no DAO is set, the logs are dropped.
     */
    public final void saveLogs(ArrayList<String> holdLists) {
        ArrayList<BufferLogs> logs = new ArrayList<>();
        for (String log : holdLists) {
            long currentTimeMillis = System.currentTimeMillis();
            logs.add(new BufferLogs(log, 0, currentTimeMillis));
        }
        if (logs.size() == 0) {
            new ArrayList<>();
        } else {
            synchronized (BufferHolder.class) {
                LogDao dao = BufferHolder.dao;
                if (dao != null) {
                    dao.insertLogs(logs);
                }
            }
        }
    }
}
