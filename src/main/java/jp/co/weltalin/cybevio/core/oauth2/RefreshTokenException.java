/*
 * Represents a failed refresh-token request as an IOException that carries the error, its
 * description and an optional error code, with the description as the exception message.
 * needsLogin combines three private checks on these fields to decide whether the user must sign in
 * again.
 */
package jp.co.weltalin.cybevio.core.oauth2;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * RefreshTokenの取得に失敗した場合の例外クラスです。
 */
public class RefreshTokenException extends IOException {
    /**
     * シリアライズのバージョンID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 「ユーザー認証エラー」
     */
    private static final String INVALID_TOKEN_ERROR_CODE = "104";

    /**
     * エラー
     */
    @NonNull private final String error;

    /**
     * エラー詳細
     */
    @NonNull private final String errorDescription;

    /**
     * エラーコード
     */
    @NonNull private final String errorCode;

    /**
     * The two-argument form sets errorCode to "", which never equals "104", so only the error
     * string can signal an invalid grant.
     */
    public RefreshTokenException(@NonNull String error, @NonNull String errorDescription) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
        this.errorCode = "";
    }

    public RefreshTokenException(@NonNull String error, @NonNull String errorDescription, @NonNull String errorCode) {
        super(errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }

    @NonNull
    public String getError() {
        return error;
    }

    @NonNull
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * IDトークンの有効期限が切れているかを判定します。
     *
     * @return IDトークンの有効期限が切れている場合は true, それ以外の場合は false.
     */
    private boolean isIdTokenExpired() {
        return "expired_idToken".equals(error);
    }

    /**
     * アクセストークンないしリフレッシュトークンが無効で、ログインし直す必要があるかを判定します。
     *
     * @return ログインし直す必要がある場合は true, それ以外の場合は false.
     */
    private boolean isInvalidGrant() {
        boolean hasError = "invalid_grant".equals(error);
        boolean hasErrorCode = INVALID_TOKEN_ERROR_CODE.equals(errorCode);
        // Either condition is enough, so error "server_error" with code "104" still returns true.
        return hasError || hasErrorCode;
    }

    /**
     * 認証エラーかを判定します。
     *
     * @return 認証エラーの場合にtrue, それ以外の場合はfalse
     */
    private boolean isAuthenticationError() {
        // Along with the other two checks, this matches only exact, case-sensitive error strings.
        return "authentication_error".equals(error);
    }

    /**
     * ログインし直す必要があるかを判定します。
     *
     * @return ログインし直す必要がある場合に true, それ以外の場合に false.
     */
    public boolean needsLogin() {
        // invalid_grant
        // IDトークンの有効期限が切れている場合
        // 認証エラーの場合
        return isInvalidGrant() || isIdTokenExpired() || isAuthenticationError();
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives, for example, "error: invalid_grant error_description: expired
        // (RefreshTokenException) error_code: 104".
        return "error: " + error + " error_description: "
                + errorDescription + " (RefreshTokenException) error_code: " + errorCode;
    }
}
