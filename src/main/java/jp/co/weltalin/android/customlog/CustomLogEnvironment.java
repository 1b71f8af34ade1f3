package jp.co.weltalin.android.customlog;

/**
 * SDK の実行環境（プロセス内で1つ）。
 */
public final class CustomLogEnvironment {
    private static CustomLogEnvironment env;

    public static synchronized CustomLogEnvironment getEnv() {
        if (env == null) {
            env = new CustomLogEnvironment();
        }
        return env;
    }
}
