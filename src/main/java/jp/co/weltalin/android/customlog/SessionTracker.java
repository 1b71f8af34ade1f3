package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * 滞在セッション（type, subtype ごと）を保持します。
 */
public class SessionTracker {

    /**
     * 1つの滞在セッション。開始時刻は秒です。
     */
    public static class Session {
        public long startTime = System.currentTimeMillis() / 1000L;
        public boolean active = true;

        public long getStartTime() {
            return startTime;
        }

        /**
         * セッションを終了し、滞在時間（秒）を返します。終了済みなら 0 です。
         */
        public Long end() {
            if (!active) return 0L;
            active = false;
            return System.currentTimeMillis() / 1000L - startTime;
        }
    }

    protected final HashMap<String, CustomLogEnvironment.Session> sessions = new HashMap<String, CustomLogEnvironment.Session>();

    public static String sessionKey(String type, String subtype) {
        return type + "\t" + (subtype == null ? "" : subtype);
    }

    /**
     * 終了済みも含めて、type, subtype の最後のセッションを返します。
     */
    public CustomLogEnvironment.Session findSession(String type, String subtype) {
        return sessions.get(sessionKey(type, subtype));
    }

    public Session findActiveSession(String type, String subtype) {
        CustomLogEnvironment.Session session = findSession(type, subtype);
        return session != null && session.active ? session : null;
    }
}
