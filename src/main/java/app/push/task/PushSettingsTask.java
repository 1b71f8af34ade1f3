/*
 * Ensures push registration, then updates a topic subscription in the background using four string
 * arguments. Any PushException is stored in error.
 */
package app.push.task;

import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.util.PushException;

import push.ResultCallback;

import push.async.BackgroundTask;

public final class PushSettingsTask extends BackgroundTask<String, Void> {

    public final PushManager pushManager;

    public PushSettingsTask(PushManager pushManager, ResultCallback resultCallback) {
        super(resultCallback);
        this.pushManager = pushManager;
    }

    @Override
    public final void doInBackground(Object[] args) {
        String[] params = (String[]) args;
        PushManager pushManager = this.pushManager;
        try {
            pushManager.registrar.ensureRegistered(null);
            // Needs at least four params. params[0] goes through Boolean.parseBoolean, so only
            // "true" (in any case) yields true. params[1] to params[3] are passed as strings.
            // Fewer elements throw ArrayIndexOutOfBoundsException, which is not caught.
            pushManager.pushClient.updateTopicSubscription(Boolean.parseBoolean(params[0]), params[1], params[2], params[3]);
        } catch (PushException e) {
            this.error = e;
        }
    }
}
