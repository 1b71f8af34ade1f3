/*
 * Ensures push registration, then changes one subscription in the background from two string
 * arguments. Any PushException is stored in error.
 */
package app.push.task;

import push.ResultCallback;

import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.util.PushException;

import push.async.BackgroundTask;

public final class PushTagUpdateTask extends BackgroundTask<String, Void> {

    public final PushManager pushManager;

    public PushTagUpdateTask(PushManager pushManager, ResultCallback callback) {
        super(callback);
        this.pushManager = pushManager;
    }

    @Override
    public final void doInBackground(Object[] args) {
        String[] params = (String[]) args;
        PushManager pushManager = this.pushManager;
        try {
            pushManager.registrar.ensureRegistered(null);
            // params[0] is passed as is. params[1] becomes true only for "true" in any case, so
            // "yes" or null give false. Fewer than two params throw
            // ArrayIndexOutOfBoundsException.
            pushManager.pushClient.updateSubscription(params[0], Boolean.parseBoolean(params[1]));
        } catch (PushException e) {
            this.error = e;
        }
    }
}
