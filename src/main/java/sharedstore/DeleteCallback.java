package sharedstore;

/**
 * 共有トークンの削除処理の終了を受け取るためのコールバック.
 *
 */
@FunctionalInterface
public interface DeleteCallback {

    /**
     * 共有トークンの削除処理の終了を受け取る。
     */
    void onFinished();
}
