package tasks;

import app.ad.size.RegistrationFragment;
import app.forceupdate.FailedResultPoster;
import app.forceupdate.UpdateTask;

import jp.co.weltalin.android.forceupdate.UpdateRepository;
import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;

/**
 * Takes the outcome of a background force-update check and posts it to the owner's repository on
 * the main thread, through the checker's main-thread executor.
 */
public final class MainUpdateLambda {
    public final RegistrationFragment owner;

    public MainUpdateLambda(RegistrationFragment owner) {
        this.owner = owner;
    }

    public void onSuccess(Object updateInfo) {
        ((UpdateRepository) owner.repository).apiClient.mainExecutor.execute(new UpdateTask(0, owner, updateInfo));
    }

    /** An exception other than a ForceUpdateException is reported as unknown, as the checker does. */
    public void onError(Exception e) {
        ForceUpdateException error = e instanceof ForceUpdateException ? (ForceUpdateException) e : ForceUpdateException.unknown(e);
        ((UpdateRepository) owner.repository).apiClient.mainExecutor.execute(new FailedResultPoster(owner, error));
    }
}
