package jp.co.weltalin.cybevio.sso;

import androidx.annotation.NonNull;

/**
 * ログイン処理に失敗した場合の例外クラスです。
 */
public class YJLoginException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * エラー
     */
    @NonNull private final String error;

    /**
     * エラー詳細
     */
    @NonNull private final String errorDescription;

    public YJLoginException(@NonNull String error, @NonNull String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @NonNull
    public String getError() {
        return error;
    }

    @NonNull
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    @NonNull
    public String toString() {
        return "error: " + error + " error_description: " + errorDescription + " (YJLoginException)";
    }
}
