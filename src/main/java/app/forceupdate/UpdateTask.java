/*
 * Runnable that either posts a successful force-update Result carrying an UpdateInfo, or runs a
 * Callable and reports its value or failure to a MainUpdateLambda.
 */
package app.forceupdate;

import app.ad.size.RegistrationFragment;

import java.util.concurrent.Callable;

import jp.co.weltalin.android.forceupdate.UpdateRepository;
import jp.co.weltalin.android.forceupdate.vo.Result;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

import tasks.MainUpdateLambda;

/** kind 0 posts a successful result; any other kind completes the task with the outcome of the callable. */
public final class UpdateTask implements Runnable {
    public final int kind; public final Object target; public final Object payload;

    public UpdateTask(int kind, Object target, Object payload) {
        this.kind = kind; this.target = target; this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // Requires target to be a RegistrationFragment whose repository is an
            // UpdateRepository, and payload to be an UpdateInfo.
            case 0: ((UpdateRepository) ((RegistrationFragment) target).repository).result.postValue(new Result<>(Result.State.SUCCESS, (UpdateInfo) payload, null)); return;
            default:
                MainUpdateLambda t = (MainUpdateLambda) this.target;
                // An Exception reaches onError as it is, while any other throwable, such as an
                // Error, is wrapped in a RuntimeException first.
                try { t.onSuccess(((Callable) payload).call()); }
                catch (Exception e) { t.onError(e); }
                catch (Throwable t2) { t.onError(new RuntimeException(t2)); }
                return;
        }
    }
}
