/*
 * Defines an exception that carries only a detail message, for reporting handled errors to
 * SmartBeat. It skips stack trace capture, and its text form is the message alone.
 */
package jp.co.weltalin.android.apps.transit.exception;

/**
 * {@link com.smrtbeat.SmartBeat#logHandledException(Context, Throwable)}用の例外クラス.
 */
public class SmartBeatException extends Exception {

    /**
     * コンストラクタ.
     * @param detail 例外内容
     */
    public SmartBeatException(String detail) {
        super(detail);
    }

    /**
     * Returns this without calling the superclass, so no call frames are recorded when the
     * exception is created.
     */
    @Override
    public synchronized SmartBeatException fillInStackTrace() {
        // ここでのスタックトレースの収集処理はしない
        return this;
    }

    @Override
    public String toString() {
        String className = getClass().getName();
        String message = getLocalizedMessage();
        // Unlike Throwable's default "ClassName: message" form, this gives only the message, and
        // gives the class name only when the message is null.
        return (message != null) ? message : className;
    }
}
