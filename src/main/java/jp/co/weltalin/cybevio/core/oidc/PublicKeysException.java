package jp.co.weltalin.cybevio.core.oidc;

import androidx.annotation.NonNull;

/**
 * 公開鍵が不正な場合の例外クラスです。
 */
public class PublicKeysException extends Exception {
    private static final long serialVersionUID = 1L;

    @NonNull private final String error;

    @NonNull private final String errorDescription;

    public PublicKeysException(@NonNull String error, @NonNull String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    @Override
    @NonNull
    public String toString() {
        return "error: " + error + " error_description: " + errorDescription + " (PublicKeysException)";
    }
}
