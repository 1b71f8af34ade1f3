/*
 * Carries a failure category, message, area type and cause for force-update checks. Instances come
 * only from the static factories, each fixing the Code and a Japanese message, while areaType
 * rewraps an existing exception under an area but keeps its code and message. getMessage and
 * getCause are overridden to return the class's own fields, because the implicit super() call
 * passes neither to Exception.
 */
package jp.co.weltalin.android.forceupdate.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;

public class ForceUpdateException extends Exception {
    public enum Code {
        NO_MATCH, APP_CONFIG, NETWORK, FORMAT, UNKNOWN
    }

    private final ForceUpdateException.Code code;
    private final String message;

    private final AreaType areaType;
    private final Throwable cause;

    /**
     * The three-argument form defaults the area to AreaType.UNKNOWN, so only areaType sets another
     * area.
     */
    private ForceUpdateException(ForceUpdateException.Code code, String message, Throwable cause) {
        this(code, message, AreaType.UNKNOWN, cause);
    }

    private ForceUpdateException(ForceUpdateException.Code code, String message, AreaType areaType, Throwable cause) {
        this.code = code;
        this.message = message;
        this.areaType = areaType;
        this.cause = cause;
    }

    public static ForceUpdateException areaType(AreaType areaType, ForceUpdateException e) {
        // The given exception becomes the cause, so its stack trace stays reachable through
        // getCause.
        return new ForceUpdateException(e.getCode(), e.getMessage(), areaType, e);
    }

    public static ForceUpdateException configurationFailed(String message, Throwable cause) {
        return new ForceUpdateException(Code.APP_CONFIG, message, cause);
    }

    public static ForceUpdateException invalidFormat(String key, String fieldName, Throwable cause) {
        // The message is key, then fixed text, then fieldName: invalidFormat("min", "app", e)
        // yields "minの値が不正です:app".
        return new ForceUpdateException(Code.FORMAT, key + "の値が不正です:" + fieldName, cause);
    }

    public static ForceUpdateException networkFailed(int code, Throwable cause) {
        // The HTTP status only goes into the message text; the Code is NETWORK whatever the
        // status.
        return new ForceUpdateException(Code.NETWORK, "通信に失敗しました HTTP status: " + code, cause);
    }

    public static ForceUpdateException nomatch() {
        // No cause is attached, so getCause returns null for this case.
        return new ForceUpdateException(Code.NO_MATCH, "該当するアップデートはありません", null);
    }

    public static ForceUpdateException unknown(Throwable cause) {
        return new ForceUpdateException(Code.UNKNOWN, "原因不明のエラーが発生しました", cause);
    }

    public Code getCode() {
        return code;
    }

    @NonNull
    public AreaType getAreaType() {
        return areaType;
    }

    @NonNull
    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    @Override
    public Throwable getCause() {
        return cause;
    }
}
