package jp.co.lorrara.networkreachability.task;

/**
 * Marker interface with no methods; the tasks cast it to TestSession.
 */
public interface TaskCallback {
}
