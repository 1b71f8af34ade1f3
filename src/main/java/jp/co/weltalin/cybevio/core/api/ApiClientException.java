package jp.co.weltalin.cybevio.core.api;

import androidx.annotation.NonNull;

/**
 * APIリクエストに失敗した場合の例外クラスです。
 */
public class ApiClientException extends Exception {
    private static final long serialVersionUID = 1L;

    @NonNull private final String error;

    @NonNull private final String errorDescription;

    public ApiClientException(@NonNull String error, @NonNull String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    @NonNull
    public String toString() {
        return "error: " + error + " error_description: " + errorDescription + " (ApiClientException)";
    }
}
