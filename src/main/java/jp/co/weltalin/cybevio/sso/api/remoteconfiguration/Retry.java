package jp.co.weltalin.cybevio.sso.api.remoteconfiguration;

/**
 * リトライ設定情報を保持します。
 */
public class Retry {

    /**
     * Values are stored as given, with no range checks. RemoteConfiguration supplies 4, 1000 and
     * 1.5 when the server omits them.
     */
    private int maxAttempts;

    private int initialWaitTime;

    private double waitMultiplier;

    /**
     * コンストラクタ
     * @param maxAttempts リトライ回数
     * @param initialWaitTime 初回待ち時間
     * @param waitMultiplier 待ち時間の乗数
     */
    public Retry(final int maxAttempts, final int initialWaitTime, final double waitMultiplier) {
        this.maxAttempts = maxAttempts;
        this.initialWaitTime = initialWaitTime;
        this.waitMultiplier = waitMultiplier;
    }

    /**
     * リトライ回数を返します。
     * @return リトライ回数
     */
    public int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * 初回待ち時間を返します。
     * @return 初回待ち時間
     */
    public int getInitialWaitTime() {
        return initialWaitTime;
    }

    /**
     * 待ち時間の乗数を返します。
     * @return 待ち時間の乗数
     */
    public double getWaitMultiplier() {
        return waitMultiplier;
    }
}
