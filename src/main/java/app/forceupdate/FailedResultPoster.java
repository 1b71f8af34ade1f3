/*
 * Runnable that, when run, posts a failed force-update Result carrying the stored exception to the
 * result of the owner's repository.
 */
package app.forceupdate;

import app.ad.size.RegistrationFragment;

import jp.co.weltalin.android.forceupdate.UpdateRepository;
import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;
import jp.co.weltalin.android.forceupdate.vo.Result;

/** Posts a failed Result (state FAILED with the exception, no update info). */
public final class FailedResultPoster implements Runnable {
    /**
     * The owner's repository field must be an UpdateRepository, or run fails with a
     * ClassCastException.
     */
    public final RegistrationFragment owner; public final ForceUpdateException error;

    public FailedResultPoster(RegistrationFragment owner, ForceUpdateException error) {
        this.owner = owner; this.error = error;
    }

    @Override
    public void run() {
        ((UpdateRepository) owner.repository).result.postValue(new Result<>(Result.State.FAILED, null, error));
    }
}
