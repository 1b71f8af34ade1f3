package jp.co.weltalin.cybevio.core.oauth2;

import androidx.annotation.NonNull;

/**
 * 認可レスポンスが不正な場合の例外クラスです。
 */
public class AuthorizationException extends Exception {
    private static final long serialVersionUID = 1L;

    @NonNull private final String error;

    @NonNull private final String errorDescription;

    public AuthorizationException(@NonNull String error, @NonNull String errorDescription) {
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
        return "error: " + error + " error_description: " + errorDescription + " (AuthorizationException)";
    }
}
