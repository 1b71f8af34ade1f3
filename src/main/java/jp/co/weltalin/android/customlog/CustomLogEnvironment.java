package jp.co.weltalin.android.customlog;

/**
 * SDK の実行環境（プロセス内で1つ）。滞在セッションを保持します。
 */
public final class CustomLogEnvironment extends SessionTracker {
    private static CustomLogEnvironment env;

    public static synchronized CustomLogEnvironment getEnv() {
        if (env == null) {
            env = new CustomLogEnvironment();
        }
        return env;
    }

    /**
     * 滞在セッション。日・週・月の集計値を持ちます。
     */
    public static final class Session extends SessionTracker.Session {
        public String dailyKey;
        public String weeklyKey;
        public String monthlyKey;
    }

    public Session getSession(String type, String subtype) {
        return (Session) findActiveSession(type, subtype);
    }

    public void createSession(String type, String subtype) {
        sessions.put(sessionKey(type, subtype), new Session());
    }
}
