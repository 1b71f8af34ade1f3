package jp.co.weltalin.android.customlog;

/**
 * リンク情報を保持するクラス。
 */
public final class LogEntry extends AbstractLogMap {
}
