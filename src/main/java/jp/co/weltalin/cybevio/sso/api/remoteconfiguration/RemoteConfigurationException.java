package jp.co.weltalin.cybevio.sso.api.remoteconfiguration;

import androidx.annotation.NonNull;

/**
 * リモートコンフィグレーションの取得に失敗した場合の例外クラスです。
 */
public class RemoteConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    @NonNull private final String error;

    @NonNull private final String errorDescription;

    public RemoteConfigurationException(@NonNull String error, @NonNull String errorDescription) {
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
}
