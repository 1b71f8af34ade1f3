/*
 * Runs in the background to ensure push registration with a null key. Any PushException is kept in
 * error for the BackgroundTask base to report.
 */
package app.push.task;

import jp.co.weltalin.android.apps.transit.ui.activity.PushCallbackAdapter;
import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.util.PushException;

import push.async.BackgroundTask;

public final class PushResetTask extends BackgroundTask<String, Void> {

    public final PushManager pushManager;

    public PushResetTask(PushManager pushManager, PushCallbackAdapter pushCallbackAdapter) {
        super(pushCallbackAdapter);
        this.pushManager = pushManager;
    }

    @Override
    public final void doInBackground(Object[] args) {
        String[] params = (String[]) args;
        try {
            // The String[] arguments are cast but never read. Only exceptions of type
            // PushException are caught here.
            this.pushManager.registrar.ensureRegistered(null);
        } catch (PushException e) {
            this.error = e;
        }
    }
}
