/*
 * Runs unsubscription as a background task: it clears the registration and then unsubscribes
 * through the PushManager's client. Failures are stored in the inherited error field instead of
 * being thrown.
 */
package jp.co.weltalin.pushpf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.pushpf.util.PushException;

import push.ResultCallback;

import push.async.BackgroundTask;

/**
 * 非同期実行用の購読解除タスククラス
 */
public final class UnsubscribeTask extends BackgroundTask<String, Void> {
    @NonNull public final PushManager pushManager;

    public UnsubscribeTask(@NonNull PushManager pushManager, @Nullable ResultCallback nextTask) {
        super(nextTask);
        this.pushManager = pushManager;
    }

    @Override
    public final void doInBackground(@NonNull Object... args) {
        // The cast succeeds only if the caller passed a String[], and the code reads at least two
        // elements from it.
        String[] str = (String[]) args;
        // Configurations whose authType is not AUTH are refused before anything is cleared.
        if (pushManager.pushConfig.authType != PushConfig.AuthType.AUTH) {
            error = new PushException("noAuthUnsubscribeForAuthInBackground is only supported for auth");
            return;
        }
        try {
            // The registration is cleared first, so if this throws, unsubscribe is never called.
            pushManager.registrar.clearRegistration(null);
            pushManager.pushClient.unsubscribe(str[0], str[1]);
        } catch (PushException e) {
            error = e;
        }
    }
}
