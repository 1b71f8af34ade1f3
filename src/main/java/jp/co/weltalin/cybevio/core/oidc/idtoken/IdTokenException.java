package jp.co.weltalin.cybevio.core.oidc.idtoken;

import androidx.annotation.NonNull;

/**
 * IDトークンの解析・検証に失敗した場合の例外クラスです。
 */
public class IdTokenException extends Exception {
    private static final long serialVersionUID = 1L;

    @NonNull private final String error;

    @NonNull private final String errorDescription;

    public IdTokenException(@NonNull String error, @NonNull String errorDescription) {
        super(error);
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
        return "error: " + error + " error_description: " + errorDescription + " (IdTokenException)";
    }
}
