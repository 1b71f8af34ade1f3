/*
 * Shares one UpdateRepository through getInstance, built when InstanceHolder is first used; it
 * holds LiveData with the latest Result<UpdateInfo> and a settable ForceUpdateChecker client.
 */
package jp.co.weltalin.android.forceupdate;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.MutableLiveData;

import app.forceupdate.ForceUpdateChecker;

import jp.co.weltalin.android.forceupdate.vo.Result;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

public final class UpdateRepository {
    public final MutableLiveData<Result<UpdateInfo>> result = new MutableLiveData<>();

    public static final class InstanceHolder {
        public static final UpdateRepository instance = new UpdateRepository();
    }

    /**
     * Public so tests can make instances apart from the shared one.
     */
    @VisibleForTesting
    public UpdateRepository() {
    }

    public static UpdateRepository getInstance() {
        return InstanceHolder.instance;
    }

    public ForceUpdateChecker apiClient;
}
