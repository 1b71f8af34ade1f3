/*
 * Runs in the background to ensure push registration for the key given at construction. Any
 * PushException is stored in error rather than thrown.
 */
package app.push.task;

import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.util.PushException;

import app.push.service.PushConsumerUriCallback;

import push.async.BackgroundTask;

public final class PushKeyDeleteTask extends BackgroundTask<String, Void> {

    public final PushManager pushManager;
    public final String key;

    public PushKeyDeleteTask(PushManager pushManager, PushConsumerUriCallback callback, String key) {
        super(callback);
        this.pushManager = pushManager;
        this.key = key;
    }

    @Override
    public final void doInBackground(Object[] args) {
        String[] params = (String[]) args;
        try {
            // The arguments are cast to String[] but never read; only the stored key is passed on.
            // If the cast fails, it throws outside the try.
            this.pushManager.registrar.ensureRegistered(this.key);
        } catch (PushException e) {
            this.error = e;
        }
    }
}
