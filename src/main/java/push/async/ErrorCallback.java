/*
 * Receives the error, or null, once a background task has finished.
 */
package push.async;

import jp.co.weltalin.pushpf.util.PushException;

public interface ErrorCallback {
    void onError(PushException exception);
}
